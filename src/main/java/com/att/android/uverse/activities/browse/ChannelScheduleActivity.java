/*
 * Shows a scrollable, day-by-day broadcast schedule for the one channel passed in the launching
 * intent. Each day is named by a seconds-since-epoch timestamp kept in fetchedTimeStamps.
 * FetchChannelScheduleTask runs one data-manager query per timestamp off the UI thread, appends
 * one grouped cursor per day to channelScheduleCursors, and primes the recording-icon dispatcher.
 * updateUI then merges those cursors into one MergeObjectCursor behind a ScheduleAdapter. The
 * "Load Next Day" footer and a time picked in another activity both change daysFromTodayCounter
 * and fetchedTimeStamps before starting a fetch. Saved state and the onStop/onStart pair keep that
 * list, so every day shown can be fetched again.
 */
package com.att.android.uverse.activities.browse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.Channel;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseListActivity;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.GroupCount;
import com.att.android.uverse.database.cursor.GroupedResultsCursor;
import com.att.android.uverse.database.cursor.MergeObjectCursor;
import com.att.android.uverse.database.cursor.ObjectCursor;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.ListViewUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.widget.GroupedObjectCursorAdapter;
import com.att.android.uverse.widget.ImageViewStateDispatcher;
import com.att.android.uverse.widget.TabBar;
import com.att.android.uverse.widget.TimeBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ChannelScheduleActivity extends UverseListActivity {
	public static final String TAG = "ChannelScheduleActivity";
	public static final String CHANNEL_EXTRA = "ChannelExtra";

	/**
	 * Filled from the CHANNEL_EXTRA intent extra. It is public so that a retained earlier instance
	 * of this activity can be compared by tuner position in onCreate.
	 */
	public Channel channel;
	private ImageViewStateDispatcher stateDispatcher;
	/**
	 * List scroll position. It is saved in onPause, restored in onResume and after every adapter
	 * rebuild, and copied from the retained previous instance when that instance showed the same
	 * channel.
	 */
	public int topPosition;

	private static final String SAVED_FETCHED_TIMESTAMPS = "SavedFetchedTimestamps";
	private static final String SAVED_DAYS_FROM_TODAY = "SavedDaysFromToday";

	/**
	 * The fetch in progress, or null when none is running. onFinish and onCancelled clear it, and
	 * onStop uses it to decide whether a fetch must be restarted in onStart.
	 */
	FetchChannelScheduleTask channelScheduleTask;
	/** set when onStop cancels a fetch, so onStart fetches the days again */
	boolean fetchCancelled;
	/** use this cursor to keep all our DVR recording results */
	Cursor dvrRecordingsResult;
	/** A temp progress bar to display while fetching data */
	ProgressDialog fetchScheduleProgress;

	/** the list of timestamps that have been fetched and stored */
	ArrayList<Long> fetchedTimeStamps;
	/**
	 * this records how many days have been added from 'today'. useful to
	 * determine if we can add another day to the adapter
	 */
	int daysFromTodayCounter;

	Button loadNextDaysSchedule;
	/**
	 * Holds one cursor per fetched day, in fetch order. The task only appends, so every full
	 * re-fetch clears this list first; otherwise days would appear twice in the merged list.
	 */
	ArrayList<Cursor> channelScheduleCursors;
	/**
	 * Rebuilt on each successful fetch and closed in onDestroy. A non-null value also tells
	 * onStart that an adapter already exists.
	 */
	MergeObjectCursor mergeCur;
	/** timebar for the view */
	TimeBar timeBar;

	/**
	 * One-shot scroll target. updateUI uses it and then sets it to null, so later rebuilds keep
	 * the saved top position instead.
	 */
	GregorianCalendar scrollNearThisTime;

	View.OnClickListener loadNextDayListingsListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The counter is incremented first, so the new day is one past the last one loaded.
			// For example, from today (0) the first click loads day 1, with timestamp now + 86400
			// s.
			daysFromTodayCounter++;
			// scroll to the start of the newly loaded day
			GregorianCalendar cal = FormatDate.getCalendar();
			cal.add(Calendar.DATE, daysFromTodayCounter);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			scrollNearThisTime = cal;
			channelScheduleTask = new FetchChannelScheduleTask(
					ChannelScheduleActivity.this, channel.getChannelID());
			long timestamp = getTimestamp(daysFromTodayCounter);
			// Recorded before execute so that a cancel in onStop still re-fetches this day in
			// onStart. Only this one timestamp is passed to the task, and its cursor lands after
			// the earlier days already in channelScheduleCursors.
			fetchedTimeStamps.add(timestamp);
			channelScheduleTask.execute(timestamp);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView adds content; otherwise Android
		// throws.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.channel_schedule_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.channel_sched_title);
		TextView titleTextView = (TextView) findViewById(R.id.channel_sched_title_text);
		titleTextView.setText(R.string.channel_sched_title);
		ImageView titleFavIconView = (ImageView) findViewById(R.id.channel_sched_title_favicon);

		timeBar = (TimeBar) findViewById(R.id.channel_schedule_time_bar);
		TimeZone tz = ((ATTUverseApplication) getApplication()).getTimeZone();
		if (tz != null) {
			timeBar.setTimeZone(tz);
		}

		Intent i = getIntent();
		channel = (Channel) i.getSerializableExtra(CHANNEL_EXTRA);

		// The retained object is the previous activity itself, because
		// onRetainNonConfigurationInstance returns this. Its scroll position is reused only if it
		// showed the same tuner position.
		ChannelScheduleActivity lastInstance = (ChannelScheduleActivity) getLastNonConfigurationInstance();
		if (lastInstance != null
				&& lastInstance.channel.getTunerPosition() == channel
						.getTunerPosition()) {
			this.topPosition = lastInstance.topPosition;
		}

		titleTextView.setText(channel.getChannelCallSign() + " "
				+ channel.getTunerPosition());
		if (channel.getFavoriteChannelFlag())
			titleFavIconView.setImageDrawable(getResources().getDrawable(
					R.drawable.favorites_active));

		daysFromTodayCounter = 0;
		channelScheduleCursors = new ArrayList<Cursor>();
		loadNextDaysSchedule = new Button(this);
		loadNextDaysSchedule.setText("Load Next Day");
		loadNextDaysSchedule.setOnClickListener(loadNextDayListingsListener);

		stateDispatcher = new ImageViewStateDispatcher(this, getDataManager(),
				getListView());

		// Restore path: every previously fetched day is re-queried in one task, and the counter is
		// restored so "Load Next Day" continues after the last loaded day.
		if (savedInstanceState != null) {
			Serializable s = savedInstanceState
					.getSerializable(SAVED_FETCHED_TIMESTAMPS);
			if (s != null && s instanceof ArrayList<?>) {
				fetchedTimeStamps = (ArrayList<Long>) s;

				// re-fetch every day that was fetched before
				channelScheduleCursors.clear();
				channelScheduleTask = new FetchChannelScheduleTask(this,
						channel.getChannelID());
				Long[] longAry = new Long[fetchedTimeStamps.size()];
				channelScheduleTask.execute(fetchedTimeStamps
						.toArray(longAry));
			}
			daysFromTodayCounter = savedInstanceState.getInt(
					SAVED_DAYS_FROM_TODAY);
		}
		else {
			fetchedTimeStamps = new ArrayList<Long>();
			// A channel ID of -1 means none was given, so nothing is fetched and no adapter is
			// ever set.
			if (channel.getChannelID() != -1) {
				channelScheduleTask = new FetchChannelScheduleTask(this,
						channel.getChannelID());
				// With the counter at 0, the timestamp is simply the current time in seconds.
				long timestamp = getTimestamp(daysFromTodayCounter);
				fetchedTimeStamps.add(timestamp);
				channelScheduleTask.execute(timestamp);
			}
			else {
				Log.e(TAG, "No Channel ID provided to get a schedule");
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(SAVED_FETCHED_TIMESTAMPS, fetchedTimeStamps);
		outState.putInt(SAVED_DAYS_FROM_TODAY, daysFromTodayCounter);
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Retains the whole activity so the next instance can read its channel and topPosition.
		return this;
	}

	@Override
	protected void onStop() {
		// The dialog is cancelled here because the task's onFinish may not run after the cancel
		// below.
		if (fetchScheduleProgress != null)
			fetchScheduleProgress.cancel();
		if (channelScheduleTask != null) {
			// cancel(false) does not interrupt a query already running. fetchCancelled makes
			// onStart re-fetch all recorded days.
			channelScheduleTask.cancel(false);
			channelScheduleTask = null;
			fetchCancelled = true;
		}
		super.onStop();
	}

	@Override
	protected void onPause() {
		topPosition = ListViewUtils.getTopPosition(getListView());

		super.onPause();
	}

	@Override
	protected void onResume() {
		ListViewUtils.setTopPosition(getListView(), topPosition);

		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		// Refreshes the existing rows, such as recording icons, when the activity becomes visible
		// again.
		if (mergeCur != null) {
			((ScheduleAdapter) getListAdapter()).notifyDataSetChanged();
		}
		super.onStart();
		if (fetchCancelled) {
			fetchCancelled = false;
			// Cleared because the new task re-appends a cursor for every timestamp in
			// fetchedTimeStamps.
			channelScheduleCursors.clear();
			channelScheduleTask = new FetchChannelScheduleTask(this,
					channel.getChannelID());
			channelScheduleTask.execute(fetchedTimeStamps
					.toArray(new Long[fetchedTimeStamps.size()]));
		}
	}

	@Override
	protected void onDestroy() {
		if (mergeCur != null) {
			mergeCur.close();
		}

		super.onDestroy();
	}

	/**
	 * Returns seconds, not milliseconds, and keeps the current time of day rather than midnight.
	 * For example, daysFromToday = 2 gives now/1000 + 172800.
	 */
	private long getTimestamp(int daysFromToday) {
		return (System.currentTimeMillis() / 1000L + (86400 * daysFromToday));
	}

	/**
	 * Spinner with no progress value; setCancelable(false) stops the back key from dismissing it.
	 */
	private ProgressDialog createProgress(String message) {
		ProgressDialog progress = new ProgressDialog(this);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setIndeterminate(true);
		progress.setMessage(message);
		progress.setCancelable(false);
		return progress;
	}

	private DataManagerInterface getDataManager() {
		ATTUverseApplication app = (ATTUverseApplication) getApplication();
		return app.getDataManager();
	}

	/******************************************************************************
	 * Class: ScheduleAdapter extends GroupedObjectCursorAdapter
	 * @Function: bind data values to the Views to display in the ListView
	 *    
	 *
	 *****************************************************************************/
	private class ScheduleAdapter extends GroupedObjectCursorAdapter {

		public ScheduleAdapter(ObjectCursor oc) {
			super(oc);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object item = getItem(position);
			if (item instanceof GroupCount) {
				TextView groupView;
				if (convertView != null && convertView instanceof TextView)
					groupView = (TextView) convertView;
				else
					groupView = (TextView) getLayoutInflater().inflate(
							R.layout.channel_list_item_group, null);
				String groupName = getHeaderNameForGroupPosition(position);
				groupView.setText(groupName);

				return groupView;
			}
			else if (item instanceof EPGShowBroadcast) {
				EPGShowBroadcast show = (EPGShowBroadcast) item;
				RelativeLayout result;

				if (convertView != null && convertView instanceof RelativeLayout) {
					result = (RelativeLayout) convertView;
				}
				else {
					result = (RelativeLayout) getLayoutInflater().inflate(
							R.layout.schedule_item_show, null);
				}

				final TextView showTitle = (TextView) ViewUtils.findTaggedViewById(result,
						R.id.sched_showTitleTextView);
				final TextView showSubtitle = (TextView) ViewUtils.findTaggedViewById(result,
						R.id.sched_showSubtitleTextView);
				final TextView showTime = (TextView) ViewUtils.findTaggedViewById(result,
						R.id.sched_showTimeTextView);
				final ImageView recIcon = (ImageView) ViewUtils.findTaggedViewById(result,
						R.id.sched_recordingIconImageView);

				// The dispatcher sets the recording icon for this show, using the broadcast IDs
				// collected during the fetch.
				stateDispatcher.initImageView(recIcon, showTitle, show);

				showTitle.setText(show.getTitle());
				showSubtitle.setText(show.getSubTitle());
				showTime.setText(FormatDate.getFormattedDateTime(show.getBroadcast()
						.getStartDate()));

				// The time bar label follows whichever show row was bound last, so it tracks the
				// day being scrolled through.
				timeBar.setDayAt(0, FormatDate.getFormattedDate(show.getBroadcast()
						.getStartDate()));

				return result;
			}
			else if (item == null) {
				Log.e(TAG, "item was null in getView()");
				return null;
			}
			else {
				Log.e(TAG,
						"got unknown object back from getItem(): "
								+ item.getClass().getName());
			}

			return null;
		}
	}

	/******************************************************************************
	 * Class: FetchChannelScheduleTask extends MRAAsyncTask
	 * @Function: - Fetch scheduled  shows
	 *    
	 *
	 *****************************************************************************/
	private class FetchChannelScheduleTask extends
	MRAAsyncTask<Long, Integer, Void> {
		private int channelID;

		public FetchChannelScheduleTask(Activity owner, int channelID) {
			super(owner);
			this.channelID = channelID;
		}

		@Override
		protected void onPreExecute() {
			// Created and shown on the UI thread before the background work starts. The field is
			// shared with onStop and onFinish, which close it.
			fetchScheduleProgress = createProgress("Loading Channel Schedule...");
			fetchScheduleProgress.show();
			super.onPreExecute();
		}

		@Override
		protected Void tryInBackground(Long... timestamps) throws Exception {
			DataManagerInterface dataManager = getDataManager();
			for (Long timestamp : timestamps) {
				GroupedResultsCursor channelScheduleResult = dataManager
						.getShowBroadcastsByChannelID(timestamp, channelID);
				channelScheduleCursors.add(channelScheduleResult);

				// This is what gets the icons to display.
				ArrayList<BroadcastID> broadcastIds = new ArrayList<BroadcastID>();
				int count = channelScheduleResult.getCount();
				Log.d(TAG, "fetched " + count + "items, getting broadcasts");
				for (int i = 0; i < count; i++) {
					channelScheduleResult.moveToPosition(i);
					Object o = channelScheduleResult.getObject();
					if (o instanceof EPGShowBroadcast) {
						broadcastIds.add(((EPGShowBroadcast) o).getBroadcastID());
					}
				}
				Log.d(TAG, "found " + broadcastIds.size()
						+ " broadcasts, initializing state dispatcher");
				stateDispatcher.initialize(broadcastIds);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onSucceed(Void result) {
			// The list is built only on success; after a failure the previous adapter, if any,
			// stays in place.
			updateUI();
		}

		@Override
		protected void onFail(Exception e) {
			super.onFail(e);
			dvrRecordingsResult = null;
		}

		@Override
		protected void onFinish() {
			// Closing the dialog and clearing channelScheduleTask means a later onStop will not
			// treat this finished fetch as cancelled.
			if (fetchScheduleProgress != null) {
				fetchScheduleProgress.dismiss();
			}
			fetchScheduleProgress = null;
			channelScheduleTask = null;

			super.onFinish();
		}

		@Override
		protected void onCancelled() {
			channelScheduleTask = null;

			super.onCancelled();
		}
	}

	private void updateUI() {
		// Pushes the icon states gathered by the background fetch onto the visible views.
		stateDispatcher.flushUpdatesToUI();

		// The footer is removed and then added again, so the list never holds it twice across
		// repeated rebuilds. It is added before setListAdapter so the list wraps the new adapter
		// with it.
		getListView().removeFooterView(loadNextDaysSchedule);
		
		// Only add Next Day button until the last fetchable day is reached
		if (daysFromTodayCounter < 13) {
			getListView().addFooterView(loadNextDaysSchedule);
		}
		// The days appear in the order of channelScheduleCursors, which is the order they were
		// fetched.
		mergeCur = new MergeObjectCursor(
				channelScheduleCursors.toArray(new ObjectCursor[channelScheduleCursors
						.size()]));

		ScheduleAdapter adapter = new ScheduleAdapter(mergeCur);

		setListAdapter(adapter);
		// Restores the saved scroll position first; a pending scrollNearThisTime then overrides
		// it.
		ListViewUtils.setTopPosition(getListView(), topPosition);

		// was the user monkeying around with the schedule fetching?
		if (scrollNearThisTime != null) {
			scrollNearTime(scrollNearThisTime);
			scrollNearThisTime = null;
		}

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Reads the item through the list's own adapter so that positions match the wrapped
		// adapter including the footer. Header rows and the footer are not EPGShowBroadcast and
		// are ignored; the footer has its own click listener.
		Object item = l.getAdapter().getItem(position);
		if (item instanceof EPGShowBroadcast) {
			EPGShowBroadcast show = (EPGShowBroadcast) item;
			Intent i = new Intent(ChannelScheduleActivity.this,
					ShowDetailActivity.class);
			i.putExtra("EPG_SHOW_BROADCAST", show);
			i.putExtra("CHANNEL", channel);
			i.putExtra("TAB_BAR",
					TabBar.getSelectedTab(this));
			startActivity(i);
		}
	}

	private String getHeaderNameForGroupPosition(int pos) {
		// the header takes the date of the show that follows it
		String sectionLabel = "";
		// Reads the row after the header. If that row is not a show, the label stays empty.
		Object item = getListView().getItemAtPosition(pos + 1);
		if (item instanceof EPGShowBroadcast) {
			EPGShowBroadcast show = (EPGShowBroadcast) item;
			sectionLabel = FormatDate.getFormattedDate(show.getBroadcast()
					.getStartDate());
		}

		return sectionLabel;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Every result goes to ActivityUtils first. Only request code 0 with a result other than
		// cancelled is then treated as a time selection.
		ActivityUtils.get(this).handleResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode != RESULT_CANCELED) {
			// check the type
			if (data != null) {
				GregorianCalendar cal = (GregorianCalendar) data.getExtras().get(
						"TimeSelection");

				if (cal != null) {
					GregorianCalendar today = FormatDate.getCalendar();
					// Calendar.HOUR_OF_DAY is the 24-hour field, so the base is midnight.
					today.set(Calendar.HOUR_OF_DAY, 0);
					today.set(Calendar.MINUTE, 0);
					today.set(Calendar.SECOND, 0);
					today.set(Calendar.MILLISECOND, 0);

					GregorianCalendar calCopy = (GregorianCalendar) cal.clone();
					calCopy.set(Calendar.HOUR, 0);
					calCopy.set(Calendar.MINUTE, 0);
					calCopy.set(Calendar.SECOND, 0);
					calCopy.set(Calendar.MILLISECOND, 0);

					// Integer division truncates to whole days. For example, with today's midnight
					// as base and a selection two days later at 20:00, 68 h gives 2. Values
					// outside 0..14 fall back to 0.
					int intDaysDelta = (int) ((cal.getTimeInMillis() - today.getTimeInMillis()) / (1000 * 60 * 60 * 24));
					if (intDaysDelta < 0 || intDaysDelta > 14) {
						intDaysDelta = 0;
					}

					Log.d(TAG, "Jumping " + intDaysDelta + " days ahead of today");
					scrollNearThisTime = cal;
					// A jump replaces everything loaded: cursors and timestamps are cleared, and
					// only the target day is fetched.
					channelScheduleCursors.clear();
					channelScheduleTask = new FetchChannelScheduleTask(this,
							channel.getChannelID());
					daysFromTodayCounter = intDaysDelta;
					// The fetched timestamp is now plus the day offset, not the selected time
					// itself. Scrolling to the selected time is left to scrollNearThisTime after
					// the fetch.
					long timestamp = getTimestamp(daysFromTodayCounter);
					fetchedTimeStamps.clear();
					fetchedTimeStamps.add(timestamp);
					channelScheduleTask.execute(timestamp);
					timeBar.setDayAt(0, FormatDate.getFormattedDate(cal.getTime()));

				}
			}
		}
	}

	/**
	 * Scans rows from the top for the first show that starts strictly after cal, and puts the row
	 * just above it at the top; that row is the show airing at cal or a date header. If no show
	 * starts later, the list does not move.
	 */
	private void scrollNearTime(Calendar cal) {
		GregorianCalendar showTime = FormatDate.getCalendar();

		int numRows = getListView().getCount();
		for (int i = 0; i < numRows; i++) {
			Object item = getListView().getItemAtPosition(i);
			if (item instanceof EPGShowBroadcast) {
				EPGShowBroadcast show = (EPGShowBroadcast) item;
				showTime.setTime(show.getBroadcast().getStartDate());
				if (showTime.getTimeInMillis() - cal.getTimeInMillis() > 0) {
					getListView().setSelectionFromTop(i - 1, 0);
					return;
				}
			}
		}
	}
}
