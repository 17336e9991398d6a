/*
 * Shows a scrolling grid of channels whose rows slide between half-hour guide slots across
 * fourteen days, with one slot per screen in portrait and two in landscape. Loading runs as a
 * chain: FetchChannelsTask builds the channel cursor, then runGuideTask downloads any missing
 * guide databases through FetchDatabasesTask. FetchGuideDataTask then fills a small cache of
 * per-slot broadcast cursors, and setupTimeSlots binds the adapter. Each row keeps three slot
 * views in a ViewAnimator, so the current slot and both of its neighbours are ready before a swipe
 * gesture slides between them. Logos and recording states are fetched lazily for windows of rows;
 * the states are looked up on a dedicated worker thread that drains a queue of broadcast id lists.
 * The activity hands itself across configuration changes, so the next instance can take over its
 * cursor, progress dialog and pending download.
 */
package com.att.android.uverse.activities.browse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.Channel;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseListActivity;
import com.att.android.uverse.database.BaseDataManagerListener;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.DataManagerListener;
import com.att.android.uverse.database.GroupCount;
import com.att.android.uverse.database.ShowState;
import com.att.android.uverse.database.cursor.ChannelsResultsCursor;
import com.att.android.uverse.database.cursor.GroupedObjectCursor;
import com.att.android.uverse.database.cursor.GroupedResultsCursor;
import com.att.android.uverse.database.cursor.util.WindowedTrigger;
import com.att.android.uverse.mra.ChannelLogoFetcher;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.CacheMap;
import com.att.android.uverse.util.ChannelUtils;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.ListViewUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.TimeUtils;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.view.GuideBroadcastLayout;
import com.att.android.uverse.view.GuideTimeSlotLayout;
import com.att.android.uverse.widget.BaseStateDispatcher;
import com.att.android.uverse.widget.GroupedObjectCursorAdapter;
import com.att.android.uverse.widget.GuideTimeBar;
import com.att.android.uverse.widget.SearchButton;
import com.att.android.uverse.widget.TabBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Guide for browsing channel schedules by time slot.
 */
public class BrowseGuideActivity extends UverseListActivity implements ChannelLogoFetcher.ChannelLogoListener {
	private static final String TAG = "BrowseGuideActivity";

	/**
	 * Result column read from every guide cursor; TimeSlotData refuses to build from a cursor that
	 * lacks it.
	 */
	private static final String COL_TUNER_POSITION = "TunerPosition";

	private ActivityUtils u;

	/**
	 * Channel rows for the list, ordered by tuner position, with an optional favourites group
	 * placed in front. The adapter, the HD button and updateTimeSlotViews all move this one
	 * cursor's position.
	 */
	private GroupedResultsCursor channelsByTunerPosition;

	/**
	 * Intent extra that, when true, opens the time picker at launch and makes cancelling that
	 * picker close the guide.
	 */
	public static final String EXTRA_LAUNCH_JUMP_TO_TIME = "LaunchJumpToTime";

	private View.OnClickListener guideClickListener;
	private ChannelLogoFetcher logoFetcher;

	private static final int TIME_SLOT_DURATION = (60 * 30); // 30 minutes, in seconds

	private final static int TIME_SLOTS_PER_DAY = 48; // 14 days * 48 = 672 slots

	private Animation.AnimationListener previousAnimationListener;
	private Animation.AnimationListener nextAnimationListener;
	/**
	 * Broadcast data keyed by slot start in seconds. It is wrapped as synchronized because
	 * FetchGuideDataTask writes it on a background thread while the UI thread reads it.
	 */
	private Map<Long, TimeSlotData> timeSlotDataCache;
	private static final int TIME_SLOT_MAX_CACHE_COUNT = 5;
	private static final int TIME_SLOT_VIEW_COUNT = 3; // number of pre-configured time slot views to create
	/**
	 * List position to restore on resume. It stays -1 until it is first saved, and it is copied
	 * from the previous instance after a rotation.
	 */
	public int topPosition;
	/**
	 * Batches of broadcast ids waiting for a show-state lookup. fetchAccessoryContent adds one
	 * list per window, and the worker thread takes the lists one at a time.
	 */
	private BlockingQueue<ArrayList<BroadcastID>> broadcastIdWorkList;
	/**
	 * Count of screens from the start of today. It is kept within 0..timeSlotCount-1 by the swipe
	 * code and picks which of a row's three slot views is current.
	 */
	private int currentTimeSlotIndex;
	/**
	 * Start of the shown screen in epoch seconds. Swipes move it by visibleTimeSlotDuration, e.g.
	 * from 72000 to 73800 in portrait.
	 */
	private long currentTimeSlot;

	/**
	 * Worker body for showStateUpdateThread. It blocks on the queue, looks up the states for each
	 * batch off the UI thread, then posts a flush so views are changed only on the UI thread.
	 */
	private Runnable showStateProcessor = new Runnable() {

		private Runnable updateUI = new Runnable() {

			@Override
			public void run() {
				stateDispatcher.flushUpdatesToUI();
			}
		};

		@Override
		public void run() {
			Log.d(TAG, "starting show state processor");
			while (true) {
				ArrayList<BroadcastID> workItem = null;
				try {
					// take blocks until a batch arrives, so the thread idles without polling;
					// interrupting it, as onDestroy does, ends the loop.
					workItem = broadcastIdWorkList.take();
				} catch (InterruptedException e) {
					// Thread interrupted; stop processing
					return;
				}
				Log.d(TAG, "fetching show states for " + workItem.size() + " broadcast ids");
				stateDispatcher.initialize(workItem);

				// State icons live on views, so the flush is posted to the UI thread only after
				// initialize has finished on this thread.
				runOnUiThread(updateUI);
			}
		}
	};

	private Thread showStateUpdateThread;

	private BaseStateDispatcher stateDispatcher;
	/**
	 * 1 in portrait and 2 in landscape.
	 */
	private int visibleTimeSlotCount;
	/**
	 * Seconds covered by one screen: 1800 in portrait and 3600 in landscape.
	 */
	private int visibleTimeSlotDuration;
	/**
	 * Number of reachable screens over fourteen days: 672 in portrait and 336 in landscape,
	 * because each screen spans visibleTimeSlotCount half-hours.
	 */
	private int timeSlotCount;

	/**
	 * Created by each new GuideTimeSlotAdapter; it calls fetchAccessoryContent for a window of
	 * positions as rows are reached.
	 */
	private WindowedTrigger accessoryContentTrigger;

	private GuideTimeBar timeBar;

	private GestureLibrary gestureLibrary;

	private GestureOverlayView gestureOverlayView;

	private static final String GESTURE_SWIPE_FORWARD = "swipe_forward";

	private static final String GESTURE_SWIPE_BACK = "swipe_back";

	/**
	 * Cleared during a fling so rows flying past do not queue logo and state requests; when
	 * scrolling goes idle, the rows actually visible are fetched instead.
	 */
	private boolean shouldTriggerAccessoryFetchInAdapter = true;

	/**
	 * True from the start to the end of a slide animation. While it is set, setupTimeSlots skips
	 * notifyDataSetChanged so rows are not rebound mid-slide.
	 */
	private boolean isAnimatingTimeSlots;

	private SearchButton searchButton;

	private Button goToHdButton;

	/**
	 * Switches row-driven fetching on and off with the scroll state, and does one catch-up fetch
	 * when scrolling stops.
	 */
	protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Idle and finger-drag states let the adapter drive fetching again; only the remaining
			// state, fling, turns it off.
			if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				// Let the adapter trigger new requests for accessory content
				shouldTriggerAccessoryFetchInAdapter = true;

				if (scrollState == SCROLL_STATE_IDLE) {
					// do a one-time fetch of all rows visible from scroll event
					fetchAccessoryContentForVisibleRows(view);
				}
			} else {
				shouldTriggerAccessoryFetchInAdapter = false;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * Sets up the window, the worker thread and the dispatcher, then the gesture and animation
	 * listeners. It then either adopts the previous instance's state or starts loading from the
	 * current time.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The platform requires custom title features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.browse_guide);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_with_goto_hd_and_search);
		final TextView titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(R.string.guide_title);

		u = ActivityUtils.get(this);

		timeSlotDataCache = Collections.synchronizedMap(new CacheMap<Long, TimeSlotData>(0, TIME_SLOT_MAX_CACHE_COUNT));
		topPosition = -1;
		broadcastIdWorkList = new LinkedBlockingQueue<ArrayList<BroadcastID>>();

		currentTimeSlotIndex = 0;
		currentTimeSlot = 0;
		isAnimatingTimeSlots = false;

		goToHdButton = (Button) findViewById(R.id.hd_button);
		goToHdButton.setOnClickListener(goToHdButtonListener);

		Log.d(TAG, "starting show state update thread");
		// The thread is started before the dispatcher is assigned. It stays blocked in take until
		// the adapter's trigger queues the first batch, and that can only happen after setup
		// below.
		showStateUpdateThread = new Thread(showStateProcessor, "ShowStateUpdate");

		showStateUpdateThread.start();
		// Dispatcher subclass that maps each broadcast's ShowState to the icons on its
		// GuideBroadcastLayout, both when a view is first bound and when fetched states arrive.
		stateDispatcher = new BaseStateDispatcher(this, u.getDataManager(), getListView()) {

			@Override
			public void onStateUpdated(View view, HashMap<BroadcastID, ShowState> showStates, Object data) {
				// A flush posted by the worker can land after destruction; such updates are
				// dropped.
				if (!BrowseGuideActivity.this.isDestroyed()) {
					if (view != null && view instanceof GuideBroadcastLayout && data != null && data instanceof EPGShowBroadcast) {
						GuideBroadcastLayout broadcastView = (GuideBroadcastLayout) view;
						EPGShowBroadcast broadcast = (EPGShowBroadcast) data;
						ShowState showState = showStates.get(broadcast.getBroadcastID());
						updateView(broadcastView, broadcast, showState);
					} else if (view != null && data != null) {
						Log.d("BaseStateDispatcher",
								"failed to update state on view - view io GBL? "
										+ (view instanceof GuideBroadcastLayout) + "; data io EPGSB? "
										+ (data instanceof EPGShowBroadcast));
					}
				}
			}

			// Sets the channel line's left icon from the recording state, in this priority:
			// episode scheduled, series scheduled, episode conflict, series conflict. It then sets
			// the title's left icon from the new flag and on-demand series availability. A null
			// state clears the recording icon.
			private void updateView(GuideBroadcastLayout view, EPGShowBroadcast broadcast, ShowState showState) {
				TextView channelTextView = view.getChannelTextView();
				TextView titleTextView = view.getTitleTextView();
				{
					Integer resId;
					if (showState == null) {
						resId = null;
					} else if (showState.isEpisodeScheduled()) {
						resId = R.drawable.record_show_small;
					} else if (showState.isSeriesScheduled()) {
						resId = R.drawable.recording_series_small;
					} else if (showState.isEpisodeConflicted()) {
						resId = R.drawable.recording_show_conflicted_small;
					} else if (showState.isSeriesConflicted()) {
						resId = R.drawable.recording_series_conflicted_small;
					} else {
						resId = null;
					}
					if (resId != null) {
						Drawable recordingIcon = BrowseGuideActivity.this.getResources().getDrawable(resId);
						channelTextView.setCompoundDrawablesWithIntrinsicBounds(recordingIcon, null, null, null);
					} else {
						channelTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					}
				}

				{
					boolean vodSeriesAvailable = showState != null && showState.isVodSeriesAvailable();
					Integer resId;
					// Example: a new broadcast whose series is available gets the combined icon, a
					// new one alone gets the new icon, and one with only a series available gets
					// the watch icon.
					if (broadcast.isNew() && vodSeriesAvailable) {
						resId = R.drawable.new_and_download_icon;
					} else if (broadcast.isNew()) {
						resId = R.drawable.new_icon;
					} else if (vodSeriesAvailable) {
						resId = R.drawable.watch_icon;
					} else {
						resId = null;
					}
					if (resId != null) {
						Drawable icon = BrowseGuideActivity.this.getResources().getDrawable(resId);
						titleTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
					} else {
						titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					}
				}
			}

			@Override
			public void initView(View view, Object data) {
				if (view != null && view instanceof GuideBroadcastLayout && data != null && data instanceof EPGShowBroadcast) {
					GuideBroadcastLayout broadcastView = (GuideBroadcastLayout) view;
					EPGShowBroadcast broadcast = (EPGShowBroadcast) data;
					// Uses whatever state the dispatcher already holds, possibly none, so the view
					// shows the known icons before any fetched update.
					ShowState showState = getCurrentState(broadcast.getBroadcastID());
					updateView(broadcastView, broadcast, showState);

					super.initView(broadcastView, broadcast);
				}
			}
		};

		// Orientation decides how many half-hour slots share one screen. The slot count, the
		// duration and the time bar labels all derive from it, so this must run before
		// setCurrentTimeSlot.
		int currentOrientation = getResources().getConfiguration().orientation;
		visibleTimeSlotCount = 1;

		if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			visibleTimeSlotCount = 2;
		}

		// In landscape: 48 * 14 / 2 = 336 screens, each 1800 * 2 = 3600 seconds long.
		timeSlotCount = TIME_SLOTS_PER_DAY * 14 / visibleTimeSlotCount;
		visibleTimeSlotDuration = (int) (TIME_SLOT_DURATION * visibleTimeSlotCount);

		searchButton = (SearchButton) findViewById(R.id.title_search_button);
		searchButton.addViewToHide(goToHdButton);
		searchButton.addViewToHide(titleTextView);

		timeBar = (GuideTimeBar) findViewById(R.id.guide_time_bar);

		// The time zone is optional; without it the time bar keeps its own setting.
		TimeZone tz = ((ATTUverseApplication) getApplication()).getTimeZone();
		if (tz != null) {
			timeBar.setTimeZone(tz);
		}

		// Gestures come from a raw resource. A failed load is only logged, and the guide still
		// opens.
		gestureLibrary = GestureLibraries.fromRawResource(this, R.raw.guide_gestures);
		if (!gestureLibrary.load()) {
			Log.e(TAG, "Could not load gesture library.");
		}

		gestureOverlayView = (GestureOverlayView) findViewById(R.id.guide_gestureOverlayView);
		gestureOverlayView.addOnGesturePerformedListener(new GestureOverlayView.OnGesturePerformedListener() {

			@Override
			public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
				// Only the best prediction is considered, and only a score above 1.0 counts;
				// weaker matches are logged and ignored.
				ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
				Log.d(TAG, "Detected a gesture with " + predictions.size() + " predictions");
				if (predictions.size() > 0) {
					Prediction p = predictions.get(0);
					if (p.score > 1.0) {
						Log.d(TAG, "Detected good gesture: " + p.name);
						if (p.name.equals(GESTURE_SWIPE_FORWARD)) {
							scrollToAdjacentTimeSlot(true);
						} else if (p.name.equals(GESTURE_SWIPE_BACK)) {
							scrollToAdjacentTimeSlot(false);
						}
					} else {
						Log.d(TAG, "Detected bad gesture: " + p.name + " score = " + p.score);
					}
				}
			}
		});

		ListView listView = getListView();
		listView.setOnScrollListener(scrollListener);

		// Each swipe attaches these listeners to every visible row. The first row whose slide ends
		// clears all the listeners, then loads data around the new slot and prepares the new
		// neighbour views.
		previousAnimationListener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Log.d(TAG, "Starting PREVIOUS animation");
				isAnimatingTimeSlots = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d(TAG, "animated to PREVIOUS");
				isAnimatingTimeSlots = false;
				// Detaching the listeners first keeps the other rows' matching animations from
				// repeating the fetch and the view update.
				clearAnimationListeners();
				runGuideTask(false, true);
				updateTimeSlotViews();
			}
		};

		nextAnimationListener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				Log.d(TAG, "Starting NEXT animation");
				isAnimatingTimeSlots = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d(TAG, "animated to NEXT");
				isAnimatingTimeSlots = false;
				clearAnimationListeners();
				runGuideTask(false, true);
				updateTimeSlotViews();
			}
		};

		// Clicks are routed by view tag. A Channel tag, set on the logo, opens the channel
		// schedule. A broadcast tag opens show details, using the Channel tag that
		// configureBroadcastView stores beside it.
		guideClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object viewTag = ViewUtils.getTag(v);
				if (viewTag == null) {
					Log.d(TAG, "View with no tag clicked, ignoring");
				} else if (viewTag instanceof Channel) {
					Channel c = (Channel) viewTag;
					Log.d(TAG, "Clicked channel " + c.getChannelName());
					startChannelScheduleActivity(c);
				} else if (viewTag instanceof EPGShowBroadcast) {
					EPGShowBroadcast b = (EPGShowBroadcast) viewTag;
					Log.d(TAG, "Clicked broadcast " + b.getTitle());
					Channel c = null;
					Object cTag = ViewUtils.getTag(v, R.id.browse_guide_channel_tag);
					if (cTag instanceof Channel) {
						c = (Channel) cTag;
					}

					if (c == null) {
						Log.e(TAG, "Could not find Channel in parent view structure.");
					} else {
						startShowDetailActivity(c, b);
					}
				} else {
					Log.d(TAG, "Unknown view clicked: tag=" + viewTag);
				}
			}
		};

		// The fetcher instance is shared; this activity registers as its listener here and
		// unregisters in onDestroy.
		logoFetcher = ChannelLogoFetcher.getInstance();
		logoFetcher.setListener(this);

		// After a configuration change, this is the previous activity object returned by
		// onRetainNonConfigurationInstance. Its cursor, progress dialog, download task and list
		// position carry over.
		BrowseGuideActivity lastInstance = (BrowseGuideActivity) getLastNonConfigurationInstance();

		if (lastInstance != null) {
			topPosition = lastInstance.topPosition;
			ActivityUtils.get(lastInstance).transferProgressDialogTo(u);
			databaseFetch = lastInstance.databaseFetch;
			if (databaseFetch != null) {
				// Pointing the retained download task at this instance makes its callbacks update
				// the new activity.
				databaseFetch.owner = this;
			}
			if (lastInstance.getSearchButton().isOpen()) {
				searchButton.setupUIForSearchNoAnimation();
			}
			channelsByTunerPosition = lastInstance.getChannelsByTunerPosition();
			if (channelsByTunerPosition != null) {
				// Observers left by the previous instance's adapter are removed before a new
				// adapter attaches to the cursor.
				channelsByTunerPosition.clearDataSetObservers();
			}
			// The old start is snapped again with this instance's screen duration, which changes
			// when the orientation does.
			setCurrentTimeSlot(lastInstance.getCurrentTimeSlot());

			if (channelsByTunerPosition == null) {
				new FetchChannelsTask(this).execute();
			} else if (timeSlotDataCache.size() == 0) {
				runGuideTask(true, false);
			} else {
				setupTimeSlots();
			}
		} else {
			// On a fresh start the screen containing the current time is shown, and loading starts
			// with the channel list.
			setCurrentTimeSlot(System.currentTimeMillis() / 1000);
			new FetchChannelsTask(this).execute();

			// If the user selected to start at a specific timeslot, fire up the
			// Time Selector
			boolean jumpToTime = getIntent().getBooleanExtra(BrowseGuideActivity.EXTRA_LAUNCH_JUMP_TO_TIME, false);
			if (jumpToTime) {
				timeBar.startTimePickerActivity();
			}
		}
		super.onCreate(savedInstanceState);
	}

	public SearchButton getSearchButton() {
		return searchButton;
	}

	@Override
	protected void onDestroy() {
		// Releases the shared fetcher's reference so logo callbacks stop reaching this activity.
		logoFetcher.setListener(null);
		Log.d(TAG, "killing worklist thread");
		// Interrupting ends the worker's take loop; without this the thread would stay blocked on
		// the queue.
		if (showStateUpdateThread.isAlive()) {
			showStateUpdateThread.interrupt();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Store the top position so we can restore to this position when
		// resuming
		topPosition = ListViewUtils.getTopPosition(getListView());
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Restore the list's top position
		ListViewUtils.setTopPosition(getListView(), topPosition);
		super.onResume();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Hands this whole instance to the next one, which reads its fields in onCreate.
		return this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The HD shortcut hides itself after use; it is shown again each time the guide becomes
		// visible.
		goToHdButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Log.d(TAG, "List item at position " + position + " clicked: " + v);

		// Group header rows are not Channels and are ignored.
		Object item = l.getAdapter().getItem(position);
		if (item instanceof Channel) {
			Channel c = (Channel) item;

			TimeSlotData tsd = timeSlotDataCache.get(currentTimeSlot);
			if (tsd == null) {
				Log.e(TAG, "missing data for timeslot: " + currentTimeSlot);
				Log.w(TAG, "Row with no time slot data clicked");
			} else {

				ArrayList<EPGShowBroadcast> broadcasts = tsd.getBroadcastsForTunerPosition(c.getTunerPosition());
				if (broadcasts == null || broadcasts.size() == 0) {
					Log.w(TAG, "Row with no broadcasts clicked");
				} else {
					// A whole-row click opens the first broadcast of the current slot for that
					// channel; clicks on single broadcasts go through guideClickListener instead.
					EPGShowBroadcast sb = broadcasts.get(0); // select first show
					Intent i = new Intent(this, ShowDetailActivity.class);
					i.putExtra("CHANNEL", c);
					i.putExtra("EPG_SHOW_BROADCAST", sb);
					i.putExtra("TAB_BAR", TabBar.getSelectedTab(this));
					startActivity(i);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ActivityUtils.get(this).handleResult(requestCode, resultCode, data);

		// Request code 0 is the one whose result carries the picked time under TimeSelection.
		if (requestCode == 0) {
			boolean jumpToTime = getIntent().getBooleanExtra(BrowseGuideActivity.EXTRA_LAUNCH_JUMP_TO_TIME, false);
			// When the guide was opened just to pick a time, cancelling the picker closes it.
			if (resultCode == RESULT_CANCELED && jumpToTime) {
				finish();
			} else if (resultCode != RESULT_CANCELED) {
				if (data != null) {
					Bundle extras = data.getExtras();
					GregorianCalendar cal = (GregorianCalendar) extras.get("TimeSelection");

					if (cal != null) {
						// The picked time is snapped to its screen and the adapter refreshed. The
						// slot and its neighbours are then loaded under a modal dialog, reusing
						// any cached slots.
						setCurrentTimeSlot(cal.getTimeInMillis() / 1000);
						setupTimeSlots();
						runGuideTask(true, true);
					}
				}
			}
		}
	}

	/**
	 * Loads the current screen plus whichever neighbours exist, current first. Example at index 0
	 * in portrait with current slot 72000: only 72000 and 73800 are loaded, because there is no
	 * previous screen.
	 */
	private void runGuideTask(boolean showModalProgress, boolean useCache) {
		long previousTimeSlot = currentTimeSlot - visibleTimeSlotDuration;
		long nextTimeSlot = currentTimeSlot + visibleTimeSlotDuration;
		boolean havePreviousTimeSlot = (currentTimeSlotIndex > 0);
		boolean haveNextTimeSlot = (currentTimeSlotIndex < timeSlotCount - 1);

		if (havePreviousTimeSlot && haveNextTimeSlot) {
			runGuideTask(showModalProgress, useCache, currentTimeSlot, previousTimeSlot, nextTimeSlot);
		} else if (havePreviousTimeSlot) {
			runGuideTask(showModalProgress, useCache, currentTimeSlot, previousTimeSlot);
		} else if (haveNextTimeSlot) {
			runGuideTask(showModalProgress, useCache, currentTimeSlot, nextTimeSlot);
		}
	}

	/**
	 * Starts a database download when any slot's database is missing; otherwise it reads guide
	 * data straight away. Nothing starts while an earlier download task is still unfinished,
	 * because that task runs runGuideTask again when it succeeds.
	 */
	private void runGuideTask(boolean showModalProgress, boolean useCache, Long... params) {
		List<String> timeslotStrings = new ArrayList<String>();
		for (int i = 0; i < params.length; i++) {
			timeslotStrings.add("" + params[i]);
		}

		Log.d(TAG, "runGuideTask:executing FetchGuideData for timeslots: " + TextUtils.join(",", timeslotStrings));
		Log.d(TAG, "runGuideTask:databaseFetch == null:" + (databaseFetch == null));
		// if we are already doing a database fetch from an activity we were switched from then do not launch this one
		if (databaseFetch == null || databaseFetch.getStatus() == AsyncTask.Status.FINISHED) {
			FetchDatabasesTask task = new FetchDatabasesTask(this, showModalProgress, useCache);
			// False both when every database exists and when the check throws; either way, guide
			// data is then read from what is present.
			boolean fetchDatabases = task.fetchDatabases(params);
			if (fetchDatabases) {
				databaseFetch = task;
			}
			Log.d(TAG, "runGuideTask:fetchDatabases:" + fetchDatabases);
			if (!fetchDatabases) {
				new FetchGuideDataTask(this, showModalProgress, useCache).execute(params);
			}
		}
	}

	public Map<Long, TimeSlotData> getTimeSlotDataCache() {
		return timeSlotDataCache;
	}

	public GroupedResultsCursor getChannelsByTunerPosition() {
		return channelsByTunerPosition;
	}

	public int getCurrentTimeSlotIndex() {
		return currentTimeSlotIndex;
	}

	public long getCurrentTimeSlot() {
		return currentTimeSlot;
	}

	/**
	 * Gets {@link GuideTimeSlotLayout} view index for the specified timeSlotIndex
	 */
	public int getViewIndex(int timeSlotIndex) {
		// Java's remainder keeps the sign of the dividend, so negative values are shifted up: -1 %
		// 3 is -1, corrected to 2, while 4 maps to 1.
		int index = timeSlotIndex % TIME_SLOT_VIEW_COUNT;
		if (index < 0) {
			index += TIME_SLOT_VIEW_COUNT;
		}
		return index;
	}

	private void startChannelScheduleActivity(Channel c) {
		Intent i = new Intent(BrowseGuideActivity.this, ChannelScheduleActivity.class);
		i.putExtra("ChannelExtra", c);
		startActivity(i);
	}

	private void startShowDetailActivity(Channel c, EPGShowBroadcast b) {
		Intent i = new Intent(BrowseGuideActivity.this, ShowDetailActivity.class);
		i.putExtra("CHANNEL", c);
		i.putExtra("EPG_SHOW_BROADCAST", b);
		i.putExtra("TAB_BAR", TabBar.getSelectedTab(this));
		startActivity(i);
	}

	private void setCurrentTimeSlot(long timeInSeconds) {
		// The start and its index from today are both derived with the screen duration, so both
		// shift when the orientation changes that duration.
		currentTimeSlot = TimeUtils.containingTimeSlot(timeInSeconds, visibleTimeSlotDuration);
		currentTimeSlotIndex = TimeUtils.timeSlotsSinceStartOfToday(currentTimeSlot, visibleTimeSlotDuration);
		updateTimeBarUI();
	}

	private void updateTimeBarUI() {
		for (int i = 0; i < visibleTimeSlotCount; i++) {
			// Labels advance half an hour per column. A landscape screen starting at 72000 shows
			// labels for 72000 and 73800.
			long slotDate = currentTimeSlot + i * TIME_SLOT_DURATION;
			timeBar.setTimeAt(i, FormatDate.getFormattedTime(slotDate));
			timeBar.setDayAt(i, FormatDate.getFormattedDate(slotDate));
		}
	}

	/**
	 * Scrolls the guide to the next or previous time slot and animates the visible rows.
	 */
	private void scrollToAdjacentTimeSlot(boolean forward) {
		ListView listView = getListView();
		// The old index tells whether a move happened and which way to slide.
		int oldTimeSlotIndex = currentTimeSlotIndex;

		// Example in portrait at index 5: forward makes it index 6, adds 1800 seconds and shows
		// view 0; at the last index nothing changes.
		if (forward) {
			Log.d(TAG, "Attempting to scroll to NEXT time slot");
			if (currentTimeSlotIndex < timeSlotCount - 1) {
				Log.d(TAG, "Scrolling to NEXT time slot");
				currentTimeSlotIndex++;
				currentTimeSlot += visibleTimeSlotDuration;
			} else {
				Log.d(TAG, "Already at last time slot");
			}
		} else {
			Log.d(TAG, "Attempting to scroll to PREVIOUS time slot");
			if (currentTimeSlotIndex > 0) {
				Log.d(TAG, "Scrolling to PREVIOUS time slot");
				currentTimeSlotIndex--;
				currentTimeSlot -= visibleTimeSlotDuration;
			} else {
				Log.d(TAG, "Already at first time slot");
			}
		}

		if (oldTimeSlotIndex != currentTimeSlotIndex) {
			updateTimeBarUI();
			// Each visible row's animator flips to the slot view already prepared for the new
			// index; its in-animation carries the listener that finishes the swipe.
			for (int i = 0; i < listView.getChildCount(); i++) {
				// Get ViewAnimator for each row, and scroll its children appropriately
				Object viewAnimatorTag = ViewUtils.findTaggedViewById(listView.getChildAt(i), R.id.browse_guide_list_item_viewAnimator);
				if (viewAnimatorTag != null && viewAnimatorTag instanceof ViewAnimator) {
					ViewAnimator animator = (ViewAnimator) viewAnimatorTag;
					Animation in;
					// A lower index slides the new view in from the left and the old one out to
					// the right; a higher index does the mirror image.
					if (currentTimeSlotIndex < oldTimeSlotIndex) {
						in = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left);
						in.setAnimationListener(previousAnimationListener);
						animator.setInAnimation(in);
						animator.setOutAnimation(this, R.anim.slide_out_to_right);
						animator.setDisplayedChild(getViewIndex(currentTimeSlotIndex));
					} else {
						in = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
						in.setAnimationListener(nextAnimationListener);
						animator.setInAnimation(in);
						animator.setOutAnimation(this, R.anim.slide_out_to_left);
						animator.setDisplayedChild(getViewIndex(currentTimeSlotIndex));
					}
				}
			}
		}

		// Resetting the trigger and the dispatcher makes rows request logos and states again for
		// the new slot.
		if (accessoryContentTrigger != null) {
			Log.d(TAG, "resetting accessory content trigger");
			accessoryContentTrigger.reset();
			stateDispatcher.reset();
		}
	}

	/**
	 * Removes animation listeners on all animations to prevent them from being fired when the animations are cleared out in the individual list row's
	 * views.
	 */
	private void clearAnimationListeners() {
		Log.d(TAG, "Clearing animation listeners");
		ListView listView = getListView();
		for (int i = 0; i < listView.getChildCount(); i++) {
			// Get ViewAnimator for each row and detach its animation listeners
			Object viewAnimatorTag = ViewUtils.findTaggedViewById(listView.getChildAt(i), R.id.browse_guide_list_item_viewAnimator);
			if (viewAnimatorTag != null && viewAnimatorTag instanceof ViewAnimator) {
				ViewAnimator animator = (ViewAnimator) viewAnimatorTag;
				Animation in = animator.getInAnimation();
				if (in != null) {
					in.setAnimationListener(null);
				}
				Animation out = animator.getOutAnimation();
				if (out != null) {
					out.setAnimationListener(null);
				}
			}
		}
	}

	/**
	 * Requests the row's channel logo and, when broadcastIds is given, appends that channel's
	 * broadcast ids for the current slot. A null view means the logo response is matched by tag
	 * across the whole list.
	 */
	private void fetchAccessoryContent(int position, View v, ArrayList<BroadcastID> broadcastIds) {
		Object item = getListView().getItemAtPosition(position);
		if (!(item instanceof Channel)) {
			Log.w(TAG, "Object at position " + position + " is not a Channel, skipping logo");
			return;
		}

		final Channel channel = (Channel) item;
		ImageView channelLogo = null;

		if (v != null) {
			channelLogo = (ImageView) ViewUtils.getTag(v, R.id.browse_guide_list_item_imageView);
		}

		logoFetcher.requestLogoForChannel(logoFetcher.new ChannelLogoRequest(channelLogo, channel));

		if (broadcastIds != null) {
			int tunerPosition = channel.getTunerPosition();
			// Only the current slot's broadcasts are added.
			TimeSlotData timeSlotData = timeSlotDataCache.get(currentTimeSlot);
			if (timeSlotData == null) {
				Log.e(TAG, "missing data for timeslot: " + currentTimeSlot);
				Log.w(TAG, "No data for time slot " + currentTimeSlot);
			} else {
				final ArrayList<EPGShowBroadcast> broadcasts = timeSlotData.getBroadcastsForTunerPosition(tunerPosition);
				if (broadcasts == null) {
					Log.w(TAG, "Got null broadcasts for tuner position " + tunerPosition);
				} else {
					for (EPGShowBroadcast b : broadcasts) {
						broadcastIds.add(b.getBroadcastID());
					}
				}
			}
		}
	}

	/**
	 * Fetches accessory content (logos and show states) for the range of [start, end)
	 */
	private void fetchAccessoryContent(int start, int end) {
		// Positions outside the list are skipped. All broadcast ids of the window go out as one
		// batch, so the worker handles them in a single initialize call.
		final AbsListView listView = getListView();
		final int count = listView.getCount();

		ArrayList<BroadcastID> broadcastIds = new ArrayList<BroadcastID>();

		Log.d(TAG, "fetching accessory content for channel positions " + start + " thru " + end);

		for (int i = start; i < end; i++) {

			if (i < 0 || i >= count) {
				// skip positions outside the list
				continue;
			}

			// fetch state, re-use single ArrayList
			fetchAccessoryContent(i, null, broadcastIds);
		}

		if (broadcastIds.size() > 0) {
			Log.d(TAG, "adding " + broadcastIds.size() + " broadcast ids to worklist");
			broadcastIdWorkList.add(broadcastIds);
		} else {
			Log.d(TAG, "no broadcast ids to fetch for...");
		}
	}

	/**
	 * Runs when scrolling stops. It moves the trigger to each visible position, which may queue
	 * state batches, and requests each row's logo together with its own image view.
	 */
	private void fetchAccessoryContentForVisibleRows(AbsListView listView) {
		final int childCount = listView.getChildCount();
		View v;
		int position;

		for (int i = 0; i < childCount; i++) {
			v = listView.getChildAt(i);
			position = listView.getPositionForView(v);

			// Process accessory content for root item too
			accessoryContentTrigger.moveTo(position);

			// Null ids: states are left to the window fetch that the trigger runs.
			fetchAccessoryContent(position, v, null);
		}
	}

	/**
	 * Updates the previous and next time slot views of the visible rows with data from the time slot data cache.
	 */
	private void updateTimeSlotViews() {

		// After a swipe the current view is already showing; only the two neighbours around the
		// new index are refilled. Example: index 6 uses view 0, so the previous slot goes in view
		// 2 and the next in view 1.
		int timeSlotViewIndex = getViewIndex(currentTimeSlotIndex);
		Log.d(TAG, "Updating time slot views. timeSlotViewIndex = " + timeSlotViewIndex);
		Log.d(TAG, "Current time slot = " + currentTimeSlot + " (" + FormatDate.getFormattedTime(currentTimeSlot)
				+ " local)");

		// negative index wraps around to the last view
		int previousViewIndex = getViewIndex(currentTimeSlotIndex - 1);
		long previousTimeSlot = currentTimeSlot - visibleTimeSlotDuration;
		Log.d(TAG, "Previous time slot = " + previousTimeSlot + " (" + FormatDate.getFormattedTime(previousTimeSlot)
				+ " local)");

		// index past the last view wraps around to the first
		int nextViewIndex = getViewIndex(currentTimeSlotIndex + 1);
		long nextTimeSlot = currentTimeSlot + visibleTimeSlotDuration;
		Log.d(TAG, "Next time slot = " + nextTimeSlot + " (" + FormatDate.getFormattedTime(nextTimeSlot) + " local)");

		final boolean havePreviousTimeSlot = (currentTimeSlotIndex > 0);
		final boolean haveNextTimeSlot = (currentTimeSlotIndex < timeSlotCount - 1);

		Object viewAnimatorTag;
		Channel channel;
		int listPosition;
		ListView listView = getListView();
		ViewAnimator animator;

		for (int i = 0; i < listView.getChildCount(); i++) {
			View child = listView.getChildAt(i);

			viewAnimatorTag = ViewUtils.getTag(child, R.id.browse_guide_list_item_viewAnimator);
			if (viewAnimatorTag == null || !(viewAnimatorTag instanceof ViewAnimator)) {
				continue;
			}

			animator = (ViewAnimator) viewAnimatorTag;

			listPosition = listView.getPositionForView(child);
			// The row's channel is read from the shared channel cursor at that list position.
			channelsByTunerPosition.moveToPosition(listPosition);
			channel = (Channel) channelsByTunerPosition.getObject();

			// A side is skipped at the edges: at the last index there is no next slot to prepare,
			// and at index 0 there is no previous slot.
			if (haveNextTimeSlot) {
				Log.d(TAG, "Configuring NEXT time slot at view index " + nextViewIndex);
				configureTimeSlotView((GuideTimeSlotLayout) animator.getChildAt(nextViewIndex), channel, nextTimeSlot);
			}

			if (havePreviousTimeSlot) {
				Log.d(TAG, "Configuring PREVIOUS time slot at view index " + previousViewIndex);
				configureTimeSlotView((GuideTimeSlotLayout) animator.getChildAt(previousViewIndex), channel, previousTimeSlot);
			}
		}
	}

	/**
	 * Updates a {@link GuideTimeSlotLayout} with the current slot data at time slot. Should be called from the UI thread.
	 * 
	 * @param timeSlotLayout
	 *            - A pre-configured time slot view for a list of shows
	 * @param channel
	 *            - The channel to get show broadcast information for
	 * @param timeSlot
	 *            - The time slot to configure {@code timeSlotLayout} for
	 */
	private void configureTimeSlotView(GuideTimeSlotLayout timeSlotLayout, Channel channel, long timeSlot) {
		// A missing cache entry blanks the first broadcast view. A null broadcast list leaves the
		// layout as it was.
		TimeSlotData timeSlotData = timeSlotDataCache.get(timeSlot);

		if (timeSlotData == null) {
			Log.w(TAG, "Got null time slot data for time slot " + timeSlot + " (" + FormatDate.getFormattedTime(timeSlot)
					+ ")");
			GuideBroadcastLayout bl = timeSlotLayout.getBroadcastLayout(0);
			if (bl == null) {
				Log.w(TAG, "Could not find a single broadcast in time slot layout for timeSlot = " + timeSlot);
			} else {
				configureBroadcastView(bl, channel, null, timeSlot);
			}
		} else {
			// Create list for any shows in time slot
			int tunerPosition = channel.getTunerPosition();
			final ArrayList<EPGShowBroadcast> broadcasts = timeSlotData.getBroadcastsForTunerPosition(tunerPosition);
			if (broadcasts == null) {
				Log.w(TAG, "Got null broadcasts for tunerPosition " + tunerPosition + " at timeslot" + timeSlot);

			} else {
				// The layout is sized to the broadcast count before each broadcast view is filled.
				timeSlotLayout.setBroadcastLayoutCount(broadcasts.size());
				for (int i = 0; i < broadcasts.size(); i++) {
					configureBroadcastView(timeSlotLayout.getBroadcastLayout(i), channel, broadcasts.get(i), timeSlot);
				}
			}
		}
	}

	private void configureBroadcastView(GuideBroadcastLayout timeSlotView, Channel channel,
			EPGShowBroadcast broadcast, long timeSlot) {
		// Clearing the background, text and icons stops a recycled view from showing an earlier
		// row's broadcast.
		if (broadcast == null) {
			// Clear out any data in time slot layout
			timeSlotView.setBackgroundResource(0);
			TextView tv = timeSlotView.getTitleTextView();
			tv.setText("");
			tv.setCompoundDrawables(null, null, null, null);
			tv = timeSlotView.getChannelTextView();
			tv.setText("");
			tv.setCompoundDrawables(null, null, null, null);
		} else {
			// Icons come first from the dispatcher's known state. The tags set next let
			// guideClickListener open details with both the broadcast and its channel.
			stateDispatcher.initView(timeSlotView, broadcast);
			ViewUtils.setTag(timeSlotView, broadcast);
			ViewUtils.setTag(timeSlotView, R.id.browse_guide_channel_tag, channel);
			timeSlotView.setOnClickListener(guideClickListener);
			// Edge styles mark shows that spill outside the screen. Example: for a screen from
			// 72000 to 73800, a show running 70200 to 75600 starts earlier and ends later, so both
			// edges are marked.
			boolean continuedLeft = broadcast.getBroadcast().getStartTime() < timeSlot;
			boolean continuedRight = broadcast.getBroadcast().getEndTime() > timeSlot + visibleTimeSlotDuration;

			if (continuedLeft && continuedRight) {
				timeSlotView.setBackgroundResource(R.drawable.guide_timeslot_continued_both);
			} else if (continuedLeft) {
				timeSlotView.setBackgroundResource(R.drawable.guide_timeslot_continued_left);
			} else if (continuedRight) {
				timeSlotView.setBackgroundResource(R.drawable.guide_timeslot_continued_right);
			} else {
				timeSlotView.setBackgroundResource(R.drawable.guide_timeslot_continued_none);
			}

			TextView titleTextView = timeSlotView.getTitleTextView();
			titleTextView.setText(broadcast.getTitle());

			TextView channelTextView = timeSlotView.getChannelTextView();
			if (channel != null) {
				channelTextView.setText(channel.getTunerPosition() + " " + channel.getChannelCallSign());
			} else {
				channelTextView.setText("");
			}
		}
	}

	/**
	 * Sets up time slots for displaying data processed by FetchGuideDataTask. Should be called from UI thread.
	 */
	private void setupTimeSlots() {
		// Resets fetching so newly bound data gets logos and states. The first call creates the
		// adapter; later calls only refresh it.
		shouldTriggerAccessoryFetchInAdapter = true;
		if (accessoryContentTrigger != null) {
			Log.d(TAG, "resetting accessory content trigger");
			accessoryContentTrigger.reset();
			stateDispatcher.reset();
		}

		GuideTimeSlotAdapter adapter = (GuideTimeSlotAdapter) getListAdapter();

		if (adapter == null) {
			if (channelsByTunerPosition != null) {
				setListAdapter(new GuideTimeSlotAdapter(channelsByTunerPosition));
				// Restores the saved scroll position once rows exist.
				ListViewUtils.setTopPosition(getListView(), topPosition);
			} else {
				Log.d(TAG, "channels result is null; not doing it");
			}
		} else if (!isAnimatingTimeSlots) {
			adapter.notifyDataSetChanged();
		} else {
			Log.d(TAG, "setupTimeSlots: not refreshing because we are animating");
		}
	}

	/**
	 * Applies a fetched channel logo to the matching image views in the list.
	 */
	@Override
	public void logoFetchCompleted(ChannelLogoFetcher.ChannelLogoResponse response) {
		Channel origChannel = response.getChannel();
		BitmapDrawable theImage = response.getDrawable();

		// A response without a view came from a window fetch, so every logo image view tagged with
		// an equal channel gets the image.
		if (response.getView() == null) {
			// Null view means we need to find the View(s) by ID across the entire ListView.
			for (View v : ViewUtils.findViewsWithId(getListView(), R.id.browse_guide_list_item_imageView)) {
				Object tag = ViewUtils.getTag(v);
				if (tag == null || !(tag instanceof Channel)) {
					continue;
				}
				if (!(v instanceof ImageView)) {
					continue;
				}
				if (((Channel) tag).equalsServiceObject(origChannel)) {
					((ImageView) v).setImageDrawable(theImage);
				}
			}
		} else {
			// Otherwise the image is applied only if the view's tag still equals the requested
			// channel, since a recycled row may have been rebound meanwhile.
			Channel channel = (Channel) ViewUtils.getTag(response.getView());
			ImageView theView = response.getView();
			if (channel.equalsServiceObject(origChannel) && theImage != null) {
				theView.setImageDrawable(theImage);
			}
		}
	}

	/**
	 * Loads the channel list, then starts the guide data chain. The loading dialog it opens is
	 * closed here only on failure or cancel; on success runGuideTask shows progress again, and its
	 * task closes the dialog.
	 */
	private class FetchChannelsTask extends MRAAsyncTask<Void, Void, Void> {
		public final String TAG = FetchChannelsTask.class.getSimpleName();

		public FetchChannelsTask(Activity owner) {
			super(owner);
		}

		@Override
		protected void onPreExecute() {
			Log.d(TAG, "showing loading dialog");
			ProgressDialog p = u.getProgressDialog(getResources().getString(R.string.loading));
			p.setIndeterminate(true);
			p.show();
		}

		@Override
		protected Void tryInBackground(Void... params) throws Exception {
			channelsByTunerPosition = u.getDataManager().getChannelsByTunerPosition();
			ChannelsResultsCursor favoriteChannels = u.getDataManager().getFavoriteChannelsByTunerPosition();
			// Favourites become a group in front of the full list only when there are any; an
			// empty favourites cursor is closed instead.
			if (favoriteChannels.getCount() > 0) {
				channelsByTunerPosition.addGroupBefore(getResources().getString(R.string.favorite_channels),
						favoriteChannels);
			} else {
				favoriteChannels.close();
			}
			return null;
		}

		@Override
		protected void onSucceed(Void result) {
			runGuideTask(true, false);
		}

		@Override
		protected void onFinish() {
			if (!wasSuccessful()) {
				u.cancelProgressDialog();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			u.cancelProgressDialog();
		}
	}

	/**
	 * Builds TimeSlotData for each requested slot on a background thread and stores it in the
	 * shared cache; cached slots are reused when useCache is set.
	 */
	private class FetchGuideDataTask extends MRAAsyncTask<Long, Integer, Void> {
		private boolean showModalProgress;
		private boolean useCache;

		public FetchGuideDataTask(Activity owner, boolean showModalProgress, boolean useCache) {
			super(owner);
			this.showModalProgress = showModalProgress;
			this.useCache = useCache;
		}

		@Override
		protected void onPreExecute() {
			if (showModalProgress) {
				ProgressDialog p = u.getProgressDialog(getResources().getString(R.string.loading));
				p.setIndeterminate(true);
				p.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Void tryInBackground(Long... params) throws Exception {
			List<String> timeslotStrings = new ArrayList<String>();
			for (int i = 0; i < params.length; i++) {
				timeslotStrings.add("" + params[i]);
			}

			Log.d(TAG, "fetching guide data for timeslots: " + TextUtils.join(",", timeslotStrings));
			for (int i = 0; i < params.length; i++) {
				long timeslot = params[i];
				TimeSlotData timeSlotData;

				// With useCache, a cached slot is only checked, not reloaded. Without it, every
				// slot is read again and replaces its cache entry.
				if (useCache && (timeSlotData = timeSlotDataCache.get(timeslot)) != null) {
					GroupedObjectCursor<EPGShowBroadcast> result = timeSlotData.getCursor();

					if (result.getCount() < 1) {
						Log.e(TAG, "cursor has no results");
					}
				} else {
					// Each query spans visibleTimeSlotDuration seconds, so landscape entries hold
					// an hour of broadcasts.
					GroupedObjectCursor<EPGShowBroadcast> result = u.getDataManager().getEPGShowBroadcastForTimeSlot(
							timeslot, visibleTimeSlotDuration);
					timeSlotData = new TimeSlotData(result);
					Log.d(TAG, "putting fresh timeslot data in cache: " + timeslot);
					timeSlotDataCache.put(timeslot, timeSlotData);
				}
			}
			return null;
		}

		@Override
		protected void onSucceed(Void result) {
			// Binds or refreshes the list from the filled cache.
			BrowseGuideActivity.this.setupTimeSlots();
		}

		@Override
		protected void onFinish() {
			// In onFinish, states are flushed first, the neighbour views are refilled from the
			// cache, and the dialog is closed last.
			BrowseGuideActivity.this.stateDispatcher.flushUpdatesToUI();

			super.onFinish();

			BrowseGuideActivity.this.updateTimeSlotViews();

			ActivityUtils.get(owner).cancelProgressDialog();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Pending or running download task. It is public so the next instance can take it over after a
	 * configuration change, and the task clears it when it ends.
	 */
	public FetchDatabasesTask databaseFetch;

	/**
	 * Binds channel rows, each holding three rotating slot views, and drives lazy logo and state
	 * fetching through a windowed trigger over the channel count.
	 */
	private class GuideTimeSlotAdapter extends GroupedObjectCursorAdapter {
		private GroupedResultsCursor channelCursor;

		public GuideTimeSlotAdapter(GroupedResultsCursor channelCursor) {
			super(channelCursor);

			this.channelCursor = channelCursor;

			// Use a trigger to control access to accessory content like logos
			// and guide broadcast state
			int range = channelCursor.getCount();
			// The window of 12 positions with lookahead 1 spans the whole cursor count; the
			// trigger hands each range to fetchAccessoryContent.
			int windowSize = 12;
			int lookahead = 1;

			Log.d(TAG, "creating new windowed trigger");
			// States gathered for the previous adapter's rows are dropped before the new trigger
			// is created.
			stateDispatcher.reset();
			accessoryContentTrigger = new WindowedTrigger(range, windowSize, lookahead, new WindowedTrigger.Action() {
				@Override
				public void run(int start, int end) {
					fetchAccessoryContent(start, end);
				}
			});
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		/**
		 * For groups, displays the channel section name
		 */
		@Override
		public View getGroupView(GroupCount gc, View convertView, ViewGroup parent) {
			TextView groupView;

			if (convertView == null) {
				groupView = (TextView) getLayoutInflater().inflate(R.layout.list_item_group, null);
			} else {
				groupView = (TextView) convertView;
			}

			String groupName;

			// Numeric group names are tuner positions mapped to a section label; other names, such
			// as the favourites group, are shown as they are.
			try {
				int tunerPosition = Integer.valueOf(gc.getName());
				groupName = getResources().getString(ChannelUtils.getSectionNameStringId(tunerPosition));
			} catch (NumberFormatException e) {
				groupName = gc.getName();
			}

			groupView.setText(groupName);

			return groupView;
		}

		/**
		 * Time slot rows have three views, one for each slide slot, that are configured from a {@link TimeSlotData} time slot view cache.
		 */
		@Override
		public View getObjectView(Object o, View convertView, ViewGroup parent) {
			Channel channel = (Channel) o;
			View view;
			final ViewAnimator viewAnimator;

			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.browse_guide_list_item, null);
				viewAnimator = (ViewAnimator) ViewUtils.findTaggedViewById(view, R.id.browse_guide_list_item_viewAnimator);
				// A new row shows its first chosen child without animating; later slot changes
				// still slide.
				viewAnimator.setAnimateFirstView(false);
			} else {
				view = convertView;
				viewAnimator = (ViewAnimator) ViewUtils.findTaggedViewById(view, R.id.browse_guide_list_item_viewAnimator);
			}

			ImageView imageView = (ImageView) ViewUtils.findTaggedViewById(view, R.id.browse_guide_list_item_imageView);

			GuideTimeSlotLayout slot1View = (GuideTimeSlotLayout) ViewUtils.findTaggedViewById(view,
					R.id.browse_guide_list_item_view1);
			GuideTimeSlotLayout slot2View = (GuideTimeSlotLayout) ViewUtils.findTaggedViewById(view,
					R.id.browse_guide_list_item_view2);
			GuideTimeSlotLayout slot3View = (GuideTimeSlotLayout) ViewUtils.findTaggedViewById(view,
					R.id.browse_guide_list_item_view3);

			// Set channel logo image
			ViewUtils.setTag(imageView, channel);
			imageView.setOnClickListener(guideClickListener);
			// Uses the cached logo if there is one, else a placeholder until the fetcher's
			// callback replaces it.
			Drawable logo = logoFetcher.getLogoForChannel(channel);
			if (logo == null) {
				logo = getResources().getDrawable(R.drawable.tv_placeholder);
			}
			imageView.setImageDrawable(logo);

			GuideTimeSlotLayout[] slotViews = new GuideTimeSlotLayout[TIME_SLOT_VIEW_COUNT];

			slotViews[0] = slot1View;
			slotViews[1] = slot2View;
			slotViews[2] = slot3View;

			// Set up current time slot's view. Might be changed by scroll
			// animations.
			int currentTimeSlotViewIndex = getViewIndex(currentTimeSlotIndex);
			configureTimeSlotView(slotViews[currentTimeSlotViewIndex], channel, currentTimeSlot);

			if (currentTimeSlotIndex < timeSlotCount - 1) {
				// Get next time slot
				int nextTimeSlotViewIndex = getViewIndex(currentTimeSlotIndex + 1);
				long nextTimeSlot = currentTimeSlot + visibleTimeSlotDuration;
				configureTimeSlotView(slotViews[nextTimeSlotViewIndex], channel, nextTimeSlot);
			}

			if (currentTimeSlotIndex > 0) {
				// Get previous time slot
				int previousTimeSlotViewIndex = getViewIndex(currentTimeSlotIndex - 1);
				long previousTimeSlot = currentTimeSlot - visibleTimeSlotDuration;
				configureTimeSlotView(slotViews[previousTimeSlotViewIndex], channel, previousTimeSlot);
			}

			// A recycled row is switched only when it shows another slot's view.
			if (viewAnimator.getDisplayedChild() != currentTimeSlotViewIndex) {
				viewAnimator.setDisplayedChild(currentTimeSlotViewIndex);
			}

			return view;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Positions the channel cursor on the row before the base adapter builds it, and lets
			// the trigger see the position unless a fling is running.
			channelCursor.moveToPosition(position);
			if (shouldTriggerAccessoryFetchInAdapter) {
				Log.d(TAG, "Fetching accessory content for position " + position);
				accessoryContentTrigger.moveTo(position);
			}
			return super.getView(position, convertView, parent);
		}
	}

	/**
	 * Wraps one slot's broadcast cursor, with one row per channel holding a list of broadcasts. It
	 * finds a channel's row by binary search, which relies on rows ascending by tuner position,
	 * and caches tuner-to-row mappings in both directions.
	 */
	private class TimeSlotData {
		private HashMap<Integer, Integer> tunerPositionToCursorPosition;
		private HashMap<Integer, Integer> cursorPositionToTunerPosition;
		private GroupedObjectCursor<EPGShowBroadcast> cursor;
		private int tunerPositionIdx;

		public TimeSlotData(GroupedObjectCursor<EPGShowBroadcast> cursor) {
			tunerPositionToCursorPosition = new HashMap<Integer, Integer>();
			cursorPositionToTunerPosition = new HashMap<Integer, Integer>();
			this.cursor = cursor;

			tunerPositionIdx = cursor.getResultColumnIndex(COL_TUNER_POSITION);

			// Without the tuner column no lookup is possible, so construction fails.
			if (tunerPositionIdx == -1) {
				Log.e(TAG, "Could not find column index for tuner position; can't build position map");
				Log.e(TAG, "Was looking for " + COL_TUNER_POSITION);
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					Log.e(TAG, "--" + cursor.getColumnName(i));
				}
				throw new IllegalArgumentException("Could not find column index for tuner position");
			}
		}

		/**
		 * Gets tuner position for broadcast at position of cursor.
		 * 
		 * @param cursorPosition
		 *            - cursor position of broadcast
		 * @param forceCursorScan
		 *            - if true the cursor is read even when the position is already cached
		 * @return tuner position of current cursor item
		 */
		private int getTunerPosition(int cursorPosition, boolean forceCursorScan) {
			int tunerPosition;

			// Reading the cursor also records the mapping both ways, so later lookups from either
			// side skip the cursor.
			if (forceCursorScan || cursorPositionToTunerPosition.get(cursorPosition) == null) {
				cursor.moveToPosition(cursorPosition);
				tunerPosition = cursor.getInt(0, tunerPositionIdx);
				cursorPositionToTunerPosition.put(cursorPosition, tunerPosition);
				tunerPositionToCursorPosition.put(tunerPosition, cursorPosition);
			} else {
				tunerPosition = cursorPositionToTunerPosition.get(cursorPosition);
			}

			return tunerPosition;
		}

		/**
		 * Returns the row holding tunerPosition, or the negative ~insertion point when it is
		 * absent. The first pass may use cached tuner positions; if it misses, a second pass reads
		 * every probed row again. Example over tuner positions 2, 5, 9, searching for 6: it probes
		 * rows 1 and 2, ends with l = 2, and returns ~2 = -3.
		 */
		private int binarySearch(int tunerPosition, boolean forceCursorScan) {
			int m = 0;
			int l = 0;
			int u = cursor.getCount() - 1;
			int currentTunerPosition;

			// do binary search
			while (l <= u || forceCursorScan) {
				if (l > u) {
					// In the forced pass, this is how an absent value leaves the loop.
					return ~l;
				}
				m = (l + u) / 2;
				currentTunerPosition = getTunerPosition(m, forceCursorScan);
				if (currentTunerPosition < tunerPosition) {
					l = m + 1;
				} else if (currentTunerPosition == tunerPosition) {
					return m;
				} else {
					u = m - 1;
				}
			}

			// not found using cached positions; search again reading the cursor directly
			return binarySearch(tunerPosition, true);
		}

		/**
		 * A hit in the tuner-to-row map skips the search.
		 */
		private int getCursorPosition(int tunerPosition) {
			return (tunerPositionToCursorPosition.get(tunerPosition) != null) ? tunerPositionToCursorPosition.get(tunerPosition)
					: binarySearch(tunerPosition, false);
		}

		public GroupedObjectCursor<EPGShowBroadcast> getCursor() {
			return cursor;
		}

		public ArrayList<EPGShowBroadcast> getBroadcastsForTunerPosition(Integer tunerPosition) {
			int position = getCursorPosition(tunerPosition);
			// A negative search result means the channel has no row in this slot, giving an empty
			// list.
			if (position >= 0) {
				cursor.moveToPosition(position);
				return cursor.getObject();
			} else {
				return new ArrayList<EPGShowBroadcast>();
			}
		}

		@Override
		protected void finalize() throws Throwable {
			// The cursor is closed when this data object is collected, if it is still open then.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			super.finalize();
		}
	}

	/**
	 * Static, with a mutable owner, so it is not tied to one activity object: onCreate reassigns
	 * owner when the task is retained across a configuration change.
	 */
	static class FetchDatabasesTask extends MRAAsyncTask<Long, Integer, Void> {
		public static final String TAG = FetchDatabasesTask.class.getSimpleName();

		BrowseGuideActivity owner;
		boolean showModalProgress;
		private boolean useCache;

		public FetchDatabasesTask(BrowseGuideActivity owner, boolean showModalProgress, boolean useCache) {
			super(owner);
			this.owner = owner;
			this.showModalProgress = showModalProgress;
			this.useCache = useCache;
		}

		@Override
		protected void onPreExecute() {
			if (showModalProgress) {
				ProgressDialog p = ActivityUtils.get(owner).getProgressDialog(
						owner.getResources().getString(R.string.loading));
				p.setIndeterminate(true);
				p.show();
			}
			super.onPreExecute();
		}

		/**
		 * Executes this task if any of the EPG databases for the given time slots are missing.
		 * 
		 * @return true if the fetch was executed
		 */
		public boolean fetchDatabases(Long... params) {
			// Checks every slot rather than stopping at the first missing one. A failed check is
			// passed to onFail, and the method reports that nothing was started.
			boolean dbMissing = false;
			try {
				for (int i = 0; i < params.length; i++) {
					if (!ActivityUtils.get(owner).getDataManager().checkEpgDatabase(params[i])) {
						dbMissing = true;
					}
				}

				if (dbMissing) {
					execute(params);
					return true;
				}
			} catch (MRAException e) {
				onFail(e);
			}
			return false;
		}

		@Override
		synchronized protected Void tryInBackground(Long... params) throws Exception {
			ActivityUtils u = ActivityUtils.get(owner);

			List<String> timeslotStrings = new ArrayList<String>();
			for (int i = 0; i < params.length; i++) {
				timeslotStrings.add("" + params[i]);
			}
			Log.d(TAG, "fetching databases for timeslots: " + TextUtils.join(",", timeslotStrings));
			DataManagerListener listener = new BaseDataManagerListener() {

				@Override
				public void onEpgDatabaseDownloadStart(String date, final int max) {
					// When a size is known, the indeterminate loading dialog is replaced on the
					// owner's UI thread with a horizontal bar whose maximum is that size.
					if (max > -1) {
						owner.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								ActivityUtils u = ActivityUtils.get(owner);
								if (showModalProgress) {
									u.cancelProgressDialog();
									ProgressDialog p = u.getProgressDialog(owner.getResources().getString(
											R.string.downloading_guide));
									p.setMax(max);
									p.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
									p.setIndeterminate(false);
									p.show();
								}
							}
						});
					}
				};

				@Override
				public void onEpgDatabaseDownloadProgress(String date, int progress) {
					// Progress goes through publishProgress so that onProgressUpdate applies it on
					// the UI thread.
					publishProgress(progress);
				}
			};

			DataManagerInterface dm = u.getDataManager();
			dm.addListener(listener);
			try {
				for (int i = 0; i < params.length; i++) {
					long timeslot = params[i];
					dm.getEpgDatabase(timeslot);
				}
			} finally {
				dm.removeListener(listener);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			if (showModalProgress) {
				ActivityUtils.get(owner).getProgressDialog().setProgress(values[0]);
			}
		}

		@Override
		protected void onSucceed(Void result) {
			// Cleared before the rerun so that runGuideTask's guard does not treat this task as
			// still pending; the rerun then reads guide data from the downloaded databases.
			owner.databaseFetch = null;
			owner.runGuideTask(showModalProgress, useCache);
		}

		@Override
		protected void onFinish() {
			// Also cleared here, so a download that did not succeed does not block later
			// runGuideTask calls.
			owner.databaseFetch = null;
			ActivityUtils.get(owner).cancelProgressDialog();
			super.onFinish();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (showModalProgress) {
				ActivityUtils.get(owner).cancelProgressDialog();
			}
		}
	}

	/**
	 * Jumps the list to the first channel with tuner position 1000 or more, scanning from just
	 * after the leading groups. Example: if such a channel sits at cursor position 57, position 56
	 * is selected, one row earlier and clamped at 0. The button then hides until onStart.
	 */
	View.OnClickListener goToHdButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (channelsByTunerPosition != null) {
				int preCount = channelsByTunerPosition.getPreGroupsCount();
				channelsByTunerPosition.moveToPosition(preCount);
				while (!channelsByTunerPosition.isAfterLast()) {
					Object o = channelsByTunerPosition.getObject();
					if (o instanceof Channel) {
						Channel c = (Channel) o;
						if (c.getTunerPosition() >= 1000) {
							getListView().setSelection(Math.max(channelsByTunerPosition.getPosition() - 1, 0));
							goToHdButton.setVisibility(View.INVISIBLE);
							return;
						}
					}
					channelsByTunerPosition.moveToNext();
				}
			}
		}
	};
}
