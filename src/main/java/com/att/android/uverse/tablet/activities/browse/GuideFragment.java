/*
 * Drives a tablet program-guide screen: a vertical list of channel rows grouped under section
 * headings, where each row holds a horizontally scrolling strip of program tiles kept in step with
 * a header time bar through the shared scrollBus. Channel rows come from GetGuideChannelsUseCase,
 * run on a background executor, which answers through the present* callbacks. Per-viewport crumb
 * maps come from CrumbCache, and the show details inside each tile come from EPGCache, which
 * refreshEpgCache fills for the visible rows plus three on each side. Horizontal drags go through
 * a GestureDetector and the Flinger, which feed doScroll and then snap the view to a
 * TIME_SLOT_DURATION boundary. Lifecycle start, crumb-cache and alarm callbacks and filter toggles
 * all end in updateUI, and the isProcessing flag keeps it from starting a second channel load
 * while one runs.
 */
package com.att.android.uverse.tablet.activities.browse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.att.android.uverse.BetterPopupWindow;
import com.att.android.uverse.CachedCrumbs;
import com.att.android.uverse.ChannelCrumb;
import com.att.android.uverse.ChannelCrumbList;
import com.att.android.uverse.DVRecording;
import com.att.android.uverse.FilterController;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.R;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.TimePeriod;
import com.att.android.uverse.TimeSlotCrumb;
import com.att.android.uverse.VisibleRecStatus;
import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.controllers.ChannelExploreActivity;
import com.att.android.uverse.controllers.EnhancedShowIntermediateFragment;
import com.att.android.uverse.controllers.explore.ShowToExploredShowTitleHelper;
import com.att.android.uverse.database.BaseCacheStateListener;
import com.att.android.uverse.database.CacheState;
import com.att.android.uverse.event.EventBus;
import com.att.android.uverse.event.EventListener;
import com.att.android.uverse.event.events.FavoriteStateToggledEvent;
import com.att.android.uverse.event.events.FavoriteStateToggledEventHandlerAbs;
import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.listeners.OnTapListener;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.FlatModelFavoriteableChannelConverter;
import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.repository.favorites.FavoriteUpdatesListener;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.FavoriteStatePMsCache;
import com.att.android.uverse.tablet.FilterBar;
import com.att.android.uverse.tablet.IndeterminateProgressDialogFragment;
import com.att.android.uverse.tablet.JumpToChannelFilterController;
import com.att.android.uverse.tablet.JumpToTimeFilterController;
import com.att.android.uverse.tablet.LifecycleListener;
import com.att.android.uverse.tablet.LifecycleObservable;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.caches.CrumbCache;
import com.att.android.uverse.tablet.caches.EPGCache;
import com.att.android.uverse.tablet.caches.GuideChannelPresentationModelCache;
import com.att.android.uverse.tablet.mra.ChannelLogoFetcher;
import com.att.android.uverse.tablet.mra.EnhancedShowDetailsFetcher;
import com.att.android.uverse.tablet.services.CrumbCacheService;
import com.att.android.uverse.tablet.ui_services.abstraction.ImageViewLoader;
import com.att.android.uverse.tablet.usecase.channel.GetDynamicChannelLiveStateUseCase;
import com.att.android.uverse.tablet.usecase.channel.GetDynamicChannelLiveStateUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channel.GetGuideChannelsUseCase;
import com.att.android.uverse.tablet.usecase.channel.presentation.GuideChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.channel.presentation.GuideChannelPresentationModelVisitor;
import com.att.android.uverse.tablet.usecase.channel.presentation.GuideChannelsPresenter;
import com.att.android.uverse.tablet.usecase.channel.presentation.GuideDynamicChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.channel.presentation.GuideNonDynamicChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.ChannelFavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStateToggleUseCase;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCase;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.util.AdapterChannelFinder;
import com.att.android.uverse.tablet.util.DateFormatter;
import com.att.android.uverse.tablet.util.DateFormatterImpl;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.util.TimeSlotAlarm;
import com.att.android.uverse.tablet.widget.ChannelCrumbAdapter;
import com.att.android.uverse.tablet.widget.FavoriteProgressToggleButton;
import com.att.android.uverse.tablet.widget.FilterFavoritesToggleButton;
import com.att.android.uverse.tablet.widget.FilterHDToggleButton;
import com.att.android.uverse.tablet.widget.FilterLiveToggleButton;
import com.att.android.uverse.tablet.widget.ImageToggleButton;
import com.att.android.uverse.tablet.widget.MotionForwardingListView;
import com.att.android.uverse.tablet.widget.ProgramTile;
import com.att.android.uverse.tablet.widget.ProgramTileForGridRelative;
import com.att.android.uverse.tablet.widget.ScreenFragment;
import com.att.android.uverse.tablet.widget.ScrollBus;
import com.att.android.uverse.tablet.widget.TimePeriodBar;
import com.att.android.uverse.tablet.widget.TimeSlotCrumbBar;
import com.att.android.uverse.tablet.widget.TimeSlotDisplayAdapter;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;
import com.att.android.uverse.util.ChannelUtils;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.ParseUtils;
import com.att.android.uverse.util.TimeUtils;
import com.att.android.uverse.util.UtilityContext;
import com.att.android.uverse.util.ViewUtils;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import injected.UseCaseProviderBindingAnnotation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.springframework.util.CollectionUtils;

import roboguice.RoboGuice;

/**
 * Besides being a screen fragment, it is the GuideChannelsPresenter the channel use case reports
 * to, possibly from the background executor's thread, so each present* method hands its UI work to
 * runOnUiThread. It also listens to the child back stack, where the intermediate show fragment
 * lives, and to the popups of the two jump-to filter controllers.
 */
public class GuideFragment extends ScreenFragment implements LifecycleObservable,
		FragmentManager.OnBackStackChangedListener, GuideChannelsPresenter, BetterPopupWindow.OnPopupWindowStateChanged {

	private static final String TAG = GuideFragment.class.getSimpleName();

	/**
	 * Bundle key for the first visible list position; onCreate reads it back into
	 * currentListPosition for scrollFromArgs.
	 */
	private static final String SAVED_CURRENT_CHANNEL = "currentChannel";

	/**
	 * Bundle key for the args of the open intermediate show view; onResume reopens the view when
	 * they are restored.
	 */
	private static final String ENHANCED_SHOW_USECASE_ARGS = "showIntermediateFragment";
	/**
	 * The broadcast ID is used to save the state for the selected program tile (the one with the blue border).
	 * When ProgramTiles are created and updated,
	 * they compare their broadcastId with the one saved in the fragment args and if equal 
	 * they are marked as selected (blue border)
	 */
	private static final String INTERMEDIATE_FRAGMENT_BROADCAST_ID = "intermediateFragmentBroadcastId";

	/**
	 * scrollFromArgs acts only within this many milliseconds (10 s) after onCreate; later calls
	 * leave the list where it is.
	 */
	private static final int SELECTION_ALLOW_TIME_MS = 10000;

	/**
	 * Upper bound on the gestures tracked in downTimeToStartX and downTimeToSpanX.
	 */
	private static final int MAX_TOUCHES = 5;

	/**
	 * The number of pixels of movement ACROSS (X direction) that define the difference
	 * between Click and Scroll
	 * 
	 * Clicks less than this value are reported.
	 */
	private static final int CLICK_SCROLL_THRESHOLD = 8;

	/**
	 * Minimum horizontal fling speed, in pixels per second as GestureDetector reports it, that
	 * starts the Flinger; slower flings are left to the snap on ACTION_UP.
	 */
	private static final int SCROLL_MIN_FLING_VELOCITY = 600;
	/**
	 * Drag distance in pixels that decides the snap on ACTION_UP: more than 100 px moves to the
	 * next slot in the drag direction, otherwise the view settles on the nearest slot.
	 */
	private static final int SCROLL_MIN_SNAP_FORWARD_VALUE = 100;

	/**
	 * Last visible index refreshEpgCache assumes when the list reports -1 because it has not been
	 * laid out yet.
	 */
	private static final int LISTVIEW_DEFAULT_CELL_VISIBLE = 16;

	/**
	 * Tag under which the single loading dialog is added to the child fragment manager; showing
	 * and hiding look it up by this tag.
	 */
	private static final String DIALOG_TAG_LOADING = "loading";

	/**
	 * Delay in milliseconds for posted refreshes; scrollToCurrentChannelPositionAsync waits five
	 * times this, 500 ms.
	 */
	private static final int REFRESH_DELAY = 100;

	/**
	 * Length of one guide time slot in seconds (1800 s, 30 minutes); snapping, the header labels
	 * and the jump-to-time targets all align to it.
	 */
	private static final int TIME_SLOT_DURATION = 1800;
	/**
	 * Two weeks in seconds, 14 × 86400; bounds the jump-to-time range and the header duration, and
	 * is the length of the single slot made for non-linear channels.
	 */
	private static final int TWO_WEEKS = 1209600;

	/**
	 * Pixel width of one 30-minute header slot in landscape, used to place the current-time
	 * marker; the portrait value below replaces it in portrait orientation.
	 */
	private static final int TIME_BAR_SIZE_FOR_30_MIN = 275;
	private static final int TIME_BAR_SIZE_FOR_30_MIN_PORT = 150;

	@Inject private Bus bus;

	/**
	 * Shared by the header bar and every row's time bar; scrollBy on it moves them all together.
	 */
	@Inject private ScrollBus scrollBus;

	@Inject private ShowStringFormatter _airTimeformatter;

	private ListView _listview;
	private ChannelsAdapter channelsAdapter;
	/**
	 * One list handed to every row's TimeSlotCrumbBar through setViewStash, so all rows share it.
	 */
	private LinkedList<View> sharedViewStash = new LinkedList<View>();
	
	private HeaderTimeAdapter headerTimeAdapter;
	private TimePeriodBar timePeriodBar;
	private LinearLayout rootGuideLayout;
	private LinearLayout errorLayout;
	/**
	 * Shows the dayText of week at the top right corner of the guide.
	 * When the screen scrolls, this view indicates the day for the
	 * particular piece of programming you are looking at. 
	 */
	private TextView dayOfWeekTextView;

	/**
	 * Shows the genre or Entertainment,Kids and Sports text above
	 * list of channels in guide for a channel.
	 */
	private TextView groupTitle;
	private TextView guideFilterNoData;

	private GestureDetector scrollGestureDetector;

	/**
	 * Crumb map for the current viewport start. doScroll and getAcceptableCacheData compare it by
	 * reference with crumbCache.getCrumbMap, so only a different map object counts as new data.
	 */
	private CachedCrumbs cacheData;

	/**
	 * Adapter position of the row whose tile opened the intermediate view; the delayed smooth
	 * scroll in scrollToCurrentChannelPositionAsync reads it.
	 */
	private int currentIntermediateViewShowChannelRowPosition;
	private ProgramTile lastSelectedProgramTile;
	/**
	 * Broadcast of the selected tile; while it is non-null it decides which tile is marked
	 * selected at bind time, ahead of interFragBroadcastID.
	 */
	private EPGShowBroadcast lastSelectedTileBroadcast;
	/**
	 * Set by getAcceptableCacheData when the crumb map object changes, and cleared only by
	 * refreshListView.
	 */
	private boolean newCacheData;
	/**
	 * True between the EPG database download start and complete callbacks; onResume skips
	 * scrollFromArgs while it is set.
	 */
	private boolean updatingCache;
	/**
	 * Viewport length in seconds, read from resources in onCreate and applied to the header bar
	 * and to each row's time bar.
	 */
	private int viewportDuration;

	@Inject protected GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
	/**
	 * Args of the show in the intermediate view, or null when it is closed; saved in
	 * onSaveInstanceState and reopened by onResume.
	 */
	private GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs;

	/**
	 * Bit masks that a show's flags must fully contain to be drawn (see filterShow). onCreateView
	 * sets both to 0, which lets every show pass, and refreshEpgCache passes them on with each EPG
	 * request.
	 */
	private Integer cacheFilterShowFlags;
	private Integer cacheFilterBroadcastFlags;

	@Inject private CacheState cacheState;
	@Inject private CrumbCache crumbCache;
	@Inject private EnhancedShowDetailsFetcher enhancedShowDetailsFetcher;
	@Inject private UtilityContext context;
	/**
	 * Shown when an intermediate view opens, and hidden when it closes or when the child back
	 * stack empties.
	 */
	private ImageButton intermediateCloseButton;

	@Inject private EPGCache epgCache;
	/**
	 * Presentation-model cache: presentGuideChannels writes it, onStart reads it, and onDestroy
	 * clears it only when the activity is finishing.
	 */
	@Inject private GuideChannelPresentationModelCache cache;
	@Inject private FavoriteStatePMsCache favoriteStatePMsCache;
	@Inject private AnalyticsEngine analyticsEngine;
	@Inject private EventBus eventBus;
	@Inject protected FlurryScreenTimeLogger flurryScreenTimeLogger;
	@Inject protected FlurryHelper mFlurry;

	/**
	 * Listeners added through LifecycleObservable; each gets onStart and onStop from this
	 * fragment's own callbacks.
	 */
	private ArrayList<LifecycleListener> lifecycleListeners = new ArrayList<LifecycleListener>();

	/**
	 * List position to restore. onCreate reads it from saved state, and onStop sets it from the
	 * first visible position, one further when that position is above 0.
	 */
	private int currentListPosition = 0;
	
	@Inject private UseCaseProvider useCaseProvider;
	private GetGuideChannelsUseCase getGuideChannelsUseCase;
	
	/**
	 * Jump-to-channel popup controller; updateSelectedChannel keeps its selection equal to the
	 * first channel on screen.
	 */
	private JumpToChannelFilterController jumpToChannelFC;
	private FilterLiveToggleButton liveFilterButton;
	private FilterHDToggleButton HDButton;
	private FilterFavoritesToggleButton favoritesButton;

	private Flinger flinger;

	/**
	 * Time of onCreate in milliseconds; it starts the SELECTION_ALLOW_TIME_MS window for
	 * scrollFromArgs.
	 */
	private long lastSelectionStart;

	/**
	 * The last horizontal scroll delta; its sign decides which way the view snaps.
	 */
	private int lastScroll = 0;

	private DateFormatter dateFormatter;

	private List<GuideChannelPresentationModel> guideChannelPresentationModels;

	@Inject private ImageViewLoader imageViewLoader;

	@Inject private TimeSlotAlarm timeSlotAlarm;

	@Inject private BackgroundExecutorProvider backgroundExecutorProvider;
	/**
	 * Runs the channel use case off the UI thread; quit in onDestroy.
	 */
	private BackgroundExecutor backgroundExecutor;

	@Inject
	@UseCaseProviderBindingAnnotation
	private UseCaseProvider modelUseCaseProvider;

	/**
	 * Set in onPause and cleared in onResume; the delayed scroll in scrollFromArgs does nothing
	 * while it is set.
	 */
	private boolean viewPaused;

	@Inject private FlatModelFavoriteableChannelConverter flatModelFavoriteableChannelConverter;
	@Inject private FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter;

	/**
	 * Flag if biz logic needed to support action is currently executing.
	 * Usage is to prevent some actions from occurring in the case of long processing
	 */
	private boolean isProcessing;

	/**
	 * Horizontal scroll accumulated since crumbs were last cached for the viewport.
	 */
	private int accumulatedHScroll = 0;
	/**
	 * Sum of the clamped dx values of the current drag from onScroll; ACTION_UP reads it to choose
	 * the snap and then resets it to 0.
	 */
	private int latestScrollAmount = 0;
	
	/**
	 * Starting X of each touch, keyed by its down time.
	 * Only the most recent touches are kept.
	 */
	LinkedHashMap<Long,Float> downTimeToStartX = new LinkedHashMap<Long, Float>(MAX_TOUCHES, 0.50f, true) {

		private static final long serialVersionUID = 0L;

		@Override
		protected boolean removeEldestEntry (Map.Entry<Long, Float> eldest) {
			// Checked after each put: a sixth key raises the size to 6 and evicts the eldest
			// entry.
			return size() > MAX_TOUCHES;
		}
	};

	/**
	 * Down time of the latest event the list forwarded; the tile click listener uses it to find
	 * the span of the gesture that produced the click.
	 */
	private long lastDownTime = 0;
	/**
	 * Widest absolute horizontal distance, in pixels, that each gesture has moved from its
	 * starting X, keyed by down time; it has the same access order and five-entry limit as
	 * downTimeToStartX.
	 */
	LinkedHashMap<Long,Float> downTimeToSpanX = new LinkedHashMap<Long, Float>(MAX_TOUCHES, 0.50f, true) {

		private static final long serialVersionUID = 0L;

		@Override
		protected boolean removeEldestEntry (Map.Entry<Long, Float> eldest) {
			return size() > MAX_TOUCHES;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Members are injected before super.onCreate and before any use; timeSlotAlarm, epgCache
		// and the use case providers below are injected fields and would still be null otherwise.
		RoboGuice.getInjector(getActivity()).injectMembers(this);
		super.onCreate(savedInstanceState);

		// The arguments bundle must exist; the id is null when no tile selection was stored.
		// programTileClickListener writes this key, so a recreated fragment marks the same tile
		// selected.
		interFragBroadcastID = (BroadcastID) getArguments().getSerializable(INTERMEDIATE_FRAGMENT_BROADCAST_ID);

		showToExploredShowTitleHelper = new ShowToExploredShowTitleHelper();

		// Paired with onStop, which sets it back to true.
		timeSlotAlarm.setShouldReload(false);
		// Removed again in onDestroy; epgListener redraws the time slots when EPG data arrives.
		epgCache.addListener(epgListener);

		viewportDuration = getResources().getInteger(R.integer.guide_viewport_seconds);

		// Only a recreated fragment restores a list position and an open intermediate show; a
		// fresh one keeps position 0 and no show.
		if (savedInstanceState != null) {
			currentListPosition = savedInstanceState.getInt(SAVED_CURRENT_CHANNEL, 0);
			getEnhancedShowUseCaseArgs = (GetEnhancedShowUseCaseArgs) savedInstanceState.getSerializable(ENHANCED_SHOW_USECASE_ARGS);
		}

		// Opens the window in which scrollFromArgs may still move the list.
		lastSelectionStart = System.currentTimeMillis();
		flinger = new Flinger();

		getGuideChannelsUseCase = useCaseProvider.getUseCase(GetGuideChannelsUseCase.class);
		backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(TAG);

		scrollGestureDetector = new GestureDetector(getActivity().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // Slow flings are ignored here and are handled by the ACTION_UP snap set up in
                // onActivityCreated.
                if (Math.abs(velocityX) > SCROLL_MIN_FLING_VELOCITY) {
                    flinger.start((int) velocityX);

                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            	// distanceX is the finger movement since the last onScroll and is positive when
            	// the finger moves left, so adding it to the scroll X follows the drag.
            	int dx = (int) distanceX;
            	int oldScrollX = timePeriodBar.getScrollX();
            	int maxScrollX = timePeriodBar.getMaxScrollX();

            	// Clamps the scroll so the header never passes its maximum. Example: scroll X
            	// 4950, maximum 5000 and dx 80 give dx 50.
            	if (oldScrollX + dx > maxScrollX) {
            		dx = maxScrollX - oldScrollX;
            	}

            	// if new scroll is less than 0, dx is minus the original scroll
            	if (oldScrollX + dx < 0) {
            		// Example: scroll X 100 and dx -150 give dx -100, so the scroll stops at 0.
            		dx = (0 - oldScrollX);
            	}

            	doScroll(dx);
            	// The clamped value is accumulated, so pushing against either end adds nothing
            	// toward the snap decision.
            	latestScrollAmount += dx;
            	// Requests EPG data for the moved viewport on every scroll step.
            	refreshEpgCache();
            	return true;
            }
        });

		GetFavoriteStateUseCase favTogUseCase = modelUseCaseProvider.getUseCase(GetFavoriteStateUseCase.class);

		// Unregistered in onDestroy; the listener forwards each event to the UI thread.
		eventBus.registerForEvent(FavoriteStateToggledEvent.class, favoriteStateToggledEventEventListener);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup
			container, Bundle savedInstanceState) {

		// Both masks start at 0 for every new view, so filterShow passes all shows.
		cacheFilterShowFlags = 0;
		cacheFilterBroadcastFlags = 0;

		View view = inflater.inflate(R.layout.fragment_guide, container, false);

		_listview = (ListView) view.findViewById(R.id.listView);
		timePeriodBar = (TimePeriodBar) view.findViewById(R.id.timePeriodBar);
		dayOfWeekTextView = (TextView) view.findViewById(R.id.dayOfWeekTextView);
		groupTitle = (TextView) view.findViewById(R.id.sectionHeaderView);
		// The fixed heading starts with the name of section 0; updateGroupTitle replaces it as the
		// list scrolls.
		groupTitle.setText(ChannelUtils.getSectionNameStringId(0));
		String heading = ParseUtils.replaceDash(getString(ChannelUtils.getSectionNameStringId(0)));
		// The accessibility text is the heading with dashes replaced by replaceDash, then a comma
		// and the localized word for heading.
		String groupTitleAccessibilityLabel = heading + "," + getString(R.string.heading);
		groupTitle.setContentDescription(groupTitleAccessibilityLabel);
		rootGuideLayout = (LinearLayout)view.findViewById(R.id.root_guide_layout);
		errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
		Button errorRetryButton = (Button)view.findViewById(R.id.error_retry);
		errorRetryButton.setOnClickListener(errorRetryListener);
		guideFilterNoData = (TextView) view.findViewById(R.id.guide_no_data_text);

		// Current time in seconds; the header and the jump-to-time range work in seconds.
		long timeNow = FormatDateUtils.getTimeInMillis() / 1000;
		headerTimeAdapter = new HeaderTimeAdapter();
		// The header begins at the slot that contains now.
		headerTimeAdapter.setStartTime(TimeUtils.containingTimeSlot(timeNow, TIME_SLOT_DURATION));
		headerTimeAdapter.setSlotLength(TIME_SLOT_DURATION);
		// Covers the two weeks minus today's elapsed hours; see adjustTimeBarDuration.
		headerTimeAdapter.setDuration(adjustTimeBarDuration());

		timePeriodBar.setAdapter(headerTimeAdapter);
		timePeriodBar.setScrollBus(scrollBus);

		// Deferred 100 ms; if the view is gone by then, the runnable returns without touching it.
		timePeriodBar.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (shouldNotExecuteRunnable()) {
					return;
				}
				setDayOfWeekText();
				updateUI(false);
				updateGroupTitle();
			}
		}, REFRESH_DELAY);

		timePeriodBar.setViewportDuration(viewportDuration);
		// The jump-to-time picker offers times from now until two weeks later.
		initHeaderBar(view, timeNow, timeNow + TWO_WEEKS);

		dateFormatter = new DateFormatterImpl(context);

		return view;
	}

	/**
	 * Counts whole hours only. At 14:40, hour 14 gives 14 × 3600 + 3600 = 54000, and the result is
	 * 1209600 - 54000 = 1155600 seconds.
	 */
	private int adjustTimeBarDuration() {
		//2 weeks minus the hours already passed today plus one hour
		int timeSlotSeconds = FormatDateUtils.getCalendar().get(Calendar.HOUR_OF_DAY) * 3600 + 3600;
		return TWO_WEEKS - timeSlotSeconds;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The footer is added before any adapter is set, which ListView requires on older
		// platforms. Because of it, getAdapter returns a HeaderViewListAdapter, which
		// setChannelsAdapter and refreshListView unwrap.
		addFooterToListView();

		_listview.setOnScrollListener(scrollListener);

		((MotionForwardingListView) _listview).setListener(new MotionForwardingListView.Listener() {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// Every touch event the list forwards is recorded here and then given to
				// scrollGestureDetector; the tile click listener later reads the span stored for
				// lastDownTime.
				long downTime = event.getDownTime();
				lastDownTime = downTime;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				    // A new gesture records its starting X under its down time, which all later
				    // events of that gesture share.
				    downTimeToStartX.put(downTime, event.getX());
				}
				else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					Float previousStartingHint = downTimeToStartX.get(downTime);
					float diff = previousStartingHint - event.getX();
					Float lastDiff = 0f;
					if (downTimeToSpanX.containsKey(downTime)) {
						lastDiff = downTimeToSpanX.get(downTime);
					}

					float absDiff = diff > 0 ? diff : -diff;
					// Keeps the largest distance reached, not the current one: moving 20 px right
					// and then back to 3 px stores 20, so the release is not taken as a tap.
					downTimeToSpanX.put(downTime, Math.max(absDiff, lastDiff));
					setDayOfWeekText();
				}

				// Any touch stops a running fling or snap animation at once.
				if (flinger.isFlinging()) {
					flinger.forceFinished();
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					//if we are not scrolling and we have scroll some amount adjust to new time slot
					if (!flinger.isFlinging() && Math.abs(latestScrollAmount) > SCROLL_MIN_SNAP_FORWARD_VALUE) {
						adjustViewToNextTimeSlot();
					} else {
						adjustViewToNearestTimeSlot();
					}
					latestScrollAmount = 0;
				}

				// The detector sees the event after the snap has started. A fling recognized on
				// this ACTION_UP therefore calls Flinger.start, which turns the same Scroller into
				// a fling.
				return scrollGestureDetector.onTouchEvent(event);
			}
		});

		// Loads EPG data for the first viewport once the view hierarchy exists.
		refreshEpgCache();
	}

	private void addFooterToListView() {
		MotionForwardingListView listView = ((MotionForwardingListView) _listview);
		// Inflated against the list without attaching, so the footer gets the list's layout
		// params.
		View view = getActivity().getLayoutInflater().inflate(R.layout.guide_footer_view, listView, false);
		listView.addFooterView(view);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Listeners added here are removed in onStop, so cache and alarm callbacks arrive only
		// while the fragment is started.
		cacheState.addCacheStateListener(cacheStateListener);
		timeSlotAlarm.addReceiver(timeSlotAlarmReceiver);

		for (LifecycleListener listener : lifecycleListeners) {
			listener.onStart();
		}

		// Enables onAllChannelsReceived until onStop.
		bus.register(this);

		// The filter buttons are set from the use case's current flags.
		updateLiveFilter();
		updateHDFilter();
		updateFavoriteFilter();

		crumbCache.addListener(crumbListener);
		this.refreshEpgCache();
		// Reads the models kept in the presentation-model cache. If it holds any and no adapter
		// exists, updateUI presents them without another background load.
		guideChannelPresentationModels = cache.get();
		updateUI(false);
	}

	@Override
	public void onStop() {
		cacheState.removeCacheStateListener(cacheStateListener);
		timeSlotAlarm.removeReceiver(timeSlotAlarmReceiver);

		for (LifecycleListener listener : lifecycleListeners) {
			listener.onStop();
		}

		// Remembers the first visible position, one further when it is above 0, for scrollFromArgs
		// on return.
		currentListPosition = _listview.getFirstVisiblePosition();
		if (currentListPosition > 0) {
			currentListPosition += 1;
		}
		crumbCache.removeListener(crumbListener);
		// Flags the time-slot alarm to reload; onCreate clears the flag again.
		timeSlotAlarm.setShouldReload(true);
		bus.unregister(this);
		super.onStop();
	}

	@Override
	public void onPause() {
		// Blocks the delayed scroll in scrollFromArgs until onResume.
		viewPaused = true;

		// The back-stack and favorite listeners are attached only between onResume and onPause.
		getChildFragmentManager().removeOnBackStackChangedListener(this);
		super.onPause();

		flurryScreenTimeLogger.leaveScreen();

		_favoriteStateModifier.removeFavoriteListener(channelsAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();

		viewPaused = false;
		// No position is restored while an EPG download is running.
		if (!updatingCache) {
			scrollFromArgs();
		}

		flurryScreenTimeLogger.enterScreen(getActivity(), FlurryScreenTimeLogger.ScreenName.GUIDE);

		// Reopens the intermediate show view from args restored in onCreate or kept from before
		// the pause.
		if(getEnhancedShowUseCaseArgs != null) {
			this.showExploreEnhancedShowIntermediateFragment(getEnhancedShowUseCaseArgs);
		}

		// clear out the pending action queue
		Runnable action;
		// Runs, in arrival order, the refreshes that FavoriteStateToggledEventHandlerImpl
		// postponed; the queue is empty afterwards.
		while ((action = pendingActions.poll()) != null) {
			action.run();
		}

		getChildFragmentManager().addOnBackStackChangedListener(this);

		_favoriteStateModifier.addFavoriteListener(channelsAdapter);
	}

	@Override
	public void onBackStackChanged() {
		// An empty child back stack means the intermediate fragment was popped, however that
		// happened. The selection state is cleared as hideIntermediateView does, without popping
		// again.
		if (getChildFragmentManager().getBackStackEntryCount() == 0) {
			lastSelectedTileBroadcast = null;
			getEnhancedShowUseCaseArgs = null;
			intermediateCloseButton.setVisibility(View.GONE);
			if (lastSelectedProgramTile != null) {
				lastSelectedProgramTile.deSelect();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the raw first visible position, without the extra one that onStop adds.
		outState.putInt(SAVED_CURRENT_CHANNEL, _listview.getFirstVisiblePosition());
		// Null when no intermediate view is open.
		outState.putSerializable(ENHANCED_SHOW_USECASE_ARGS, getEnhancedShowUseCaseArgs);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Dropping the adapter makes the next updateUI rebuild the list for the new view.
		channelsAdapter = null;

        // Since the TimePeriod bar can have callbacks posted into the UI thread we need
        // to clear them out
        new Handler().removeCallbacksAndMessages(timePeriodBar);
        scrollBus.clear();
        timePeriodBar.clear();
	}

	@Override
	public void onDestroy() {
		this.epgCache.removeListener(epgListener);

		this.backgroundExecutor.quit();

		// The presentation-model cache is cleared only when the activity is finishing, so a
		// fragment recreated while the activity lives can read it back in onStart.
		if (getActivity().isFinishing()) {
			if (this.cache != null) {
				this.cache.clear();
			}

		}

		eventBus.unregisterForEvent(FavoriteStateToggledEvent.class, favoriteStateToggledEventEventListener);

		super.onDestroy();
	}

	/**
	 * Called by Otto only while registered, from onStart to onStop; a channel update reruns
	 * updateUI without forcing a reload.
	 */
	@Subscribe
	public void onAllChannelsReceived(ChannelsManager.ChannelsUpdatedEvent event) {
		updateUI(false);
	}

	/**
	 * Maps every show in the recordings to one of four visible states. Once-only recordings give
	 * Single or SingleConflict, and any other frequency gives Series or SeriesConflict; the
	 * conflict variant is used when the show's status is Conflicted. A broadcast id listed twice
	 * keeps the state of its last occurrence.
	 */
	private HashMap<BroadcastID, VisibleRecStatus> getStatusMap(ArrayList<DVRecording> dvrList) {
		HashMap<BroadcastID, VisibleRecStatus> result = new HashMap<BroadcastID, VisibleRecStatus>();
		for (DVRecording dvr : dvrList) {
			Frequency freq = dvr.getFrequency();
			List<DVRShow> shows = dvr.getShows();
			for (DVRShow show : shows) {
				RecordingStatus status = show.getRecStatus();
				BroadcastID id = show.getBroadcastID();

				if (freq.equals(Frequency.Once)) {
					if (status.equals(RecordingStatus.Conflicted)) {
						result.put(id, VisibleRecStatus.SingleConflict);
					} else {
						result.put(id, VisibleRecStatus.Single);
					}
				} else {
					if (status.equals(RecordingStatus.Conflicted)) {
						result.put(id, VisibleRecStatus.SeriesConflict);
					} else {
						result.put(id, VisibleRecStatus.Series);
					}
				}
			}
		}
		return result;
	}


	/**
	 * Shows the section of the first visible row: a heading row gives its own text, and a channel
	 * row gives the name for its section id. Does nothing until an adapter with at least one item
	 * exists.
	 */
	private void updateGroupTitle() {
		if (_listview == null || channelsAdapter == null || channelsAdapter.getCount() <= 0) {
			return;
		}

		// Despite its name this is the first visible position. List positions equal adapter
		// positions because the list has a footer but no header views.
		int lastVisibleElement = _listview.getFirstVisiblePosition();
		Object item = channelsAdapter.getItem(lastVisibleElement);

		// It can be a String(Section title) or a Thumbnail(Channel)
		if (item instanceof String) {
			groupTitle.setText((String)item);
		} else {
			GuideChannelPresentationModel chan = (GuideChannelPresentationModel) item;
			int sectionId = chan.getSectionId();
			groupTitle.setText(ChannelUtils.getSectionNameStringId(sectionId));
		}
		String heading = ParseUtils.replaceDash(groupTitle.getText().toString());
		String groupTitleAccessibilityLabel = heading + "," + getString(R.string.heading);
		groupTitle.setContentDescription(groupTitleAccessibilityLabel);
	}

	/**
	 * Sets the jump-to-channel control to the first channel on screen, using the next row when the
	 * first visible one is a section heading. Tuner positions are parsed as integers, and a
	 * channel with an empty one leaves the control unchanged.
	 */
	private void updateSelectedChannel() {
		if (_listview == null) {
			return;
		}

		int firstCompletelyVisibleChannel = _listview.getFirstVisiblePosition();
		
		if(firstCompletelyVisibleChannel < 0){
			return;
		}
		
		// This is the HeaderViewListAdapter wrapper, so the footer row yields a null item and
		// leaves the control unchanged.
		ListAdapter adapter = _listview.getAdapter();
		if (adapter == null) {
			return;
		}
		
		Object item = adapter.getItem(firstCompletelyVisibleChannel);
		
		// It can be a String(Section title) or a Thumbnail(Channel)
		if (item instanceof String) {
			item = adapter.getItem(firstCompletelyVisibleChannel + 1);
		}

		GuideChannelPresentationModel channel = (GuideChannelPresentationModel) item;
		if (channel != null) {
			String channelNumber = channel.getTunerPosition();
			if (!channelNumber.isEmpty()) {
				jumpToChannelFC.setSelectedChannel(Integer.valueOf(channelNumber));
			}
		}
	}

	/**
	 * Builds the filter bar. The two jump-to controllers go on the left, the live, HD and
	 * favorites toggles are found in the right view and wired directly, and the close button hides
	 * the intermediate view. The extra brace block only limits the scope of the locals.
	 */
	private void initHeaderBar(View view, long timeNow, long twoWeeksLater) {

		{
		List<FilterController> rightFilters = new ArrayList<FilterController>();
		List<FilterController> leftFilters = new ArrayList<FilterController>();

		FilterBar bar = (FilterBar) view.findViewById(R.id.filter_bar);
		bar.setLeftView(R.layout.filter_bar_left_view_test);
		bar.setRightView(R.layout.filter_bar_right_view_test);

		jumpToChannelFC = new JumpToChannelFilterController(getActivity(), (Button) bar.findViewById(R.id.jump_to_channel_filter_button));
		jumpToChannelFC.setOnFilterChangedListener(filterJumpToChannelListener);
		// Starts at channel 1 until updateSelectedChannel reports the first channel on screen.
		jumpToChannelFC.setSelectedChannel(1);
		jumpToChannelFC.getFilterButton().setOnTouchListener(channelFilterOnTapListener);
		jumpToChannelFC.setOnPopupWindowStateChanged(this);
		leftFilters.add(jumpToChannelFC);

		JumpToTimeFilterController jumpToTimeFC = new JumpToTimeFilterController(getActivity().getBaseContext(), (Button) bar.findViewById(R.id.jump_to_time_filter_button), true, timeNow, twoWeeksLater);
		jumpToTimeFC.setOnFilterChangedListener(filterJumpToTimeListener);
		jumpToTimeFC.getFilterButton().setOnTouchListener(timeFilterOnTapListener);
		jumpToTimeFC.setOnPopupWindowStateChanged(this);
		leftFilters.add(jumpToTimeFC);

		bar.addFilters(leftFilters, FilterBar.Location.LEFT);

		liveFilterButton = (FilterLiveToggleButton) bar.findViewById(R.id.live_filter_button);
		liveFilterButton.setOnClickListener(filterLiveToggleClick);
		HDButton = (FilterHDToggleButton) bar.findViewById(R.id.hd_filter_button);
		HDButton.setOnClickListener(hdToggleClick);
		favoritesButton = (FilterFavoritesToggleButton) bar.findViewById(R.id.favorites_filter_button);
		favoritesButton.setOnClickListener(_favoritesFilterOnClickListener);
		// rightFilters is empty; the toggle buttons on the right are wired directly above.
		bar.addFilters(rightFilters, FilterBar.Location.RIGHT);
		
		intermediateCloseButton = (ImageButton) bar.findViewById(R.id.filter_bar_close_button);
		intermediateCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideIntermediateView();
			}
		});
		
		}
	}

	/**
	 * A button is DOWN when the use case's filter is enabled and UP otherwise; the click listeners
	 * read the state back the same way.
	 */
	private void updateLiveFilter() {
		boolean filtered = getGuideChannelsUseCase.isLiveFilterEnabled();
		liveFilterButton.setState(filtered ? ImageToggleButton.State.DOWN : ImageToggleButton.State.UP);
	}

	private void updateHDFilter() {
		boolean filtered = getGuideChannelsUseCase.isHDFilterEnabled();
		HDButton.setState(filtered ? ImageToggleButton.State.DOWN : ImageToggleButton.State.UP);
	}

	private void updateFavoriteFilter() {
		boolean filtered = getGuideChannelsUseCase.isFavoriteFilterEnabled();
		favoritesButton.setState(filtered ? ImageToggleButton.State.DOWN : ImageToggleButton.State.UP);
	}

	/**
	 * Only turning the favorites filter on is reported to the analytics engine.
	 */
	private void reportFavoriteFilterAnalytics(boolean favoriteFilterEnabled) {
		if (favoriteFilterEnabled) {
			analyticsEngine.reportAndInteract(getActivity(), AnalyticsEngine.Event.GUIDE_FAVORITE_FILTER);
		}
	}

	/**
	 * Forces a full reload. With no adapter and an empty model list, updateUI(true) posts
	 * retrieveFilteredGuideChannels to the background executor, and presentGuideChannels then
	 * moves the jump-to-channel selection. Nothing loads while crumb data is missing or another
	 * load is running.
	 */
	private void refreshChannels() {
		channelsAdapter = null;
		guideChannelPresentationModels = new ArrayList<GuideChannelPresentationModel>();
		updateUI(true);
	}

	/**
	 * Interleaves section heading strings with channel models in input order, adding a heading
	 * each time the section name changes. No heading precedes the first section, whose name the
	 * fixed groupTitle view shows. Example: channels in sections A, A, B, A give c1, c2, "B", c3,
	 * "A", c4, so a section that reappears gets a second heading. Returns an empty list when
	 * detached.
	 */
	private ArrayList<Object> injectSectionHeaders(List<GuideChannelPresentationModel> thumbnails) {
		ArrayList<Object> result = new ArrayList<Object>();
		Context context = getActivity();
		if (context == null) {
			return result;
		}

		String currentCategory = null;
		for (GuideChannelPresentationModel thm : thumbnails) {
			String category = context.getString(ChannelUtils.getSectionNameStringId(thm.getSectionId()));
			if (!category.equals(currentCategory)) {
				if (currentCategory != null) {
					result.add(category);
				}

				currentCategory = category;
			}

			result.add(thm);
		}

		return result;
	}

	/**
	 * Rounds a time in seconds to a slot boundary through TimeUtils.nearestTimeSlot; used when a
	 * drag is released without moving far enough to snap forward.
	 */
	public static long getNearestSettleSpot(long timeStamp) {
		return TimeUtils.nearestTimeSlot(timeStamp, TIME_SLOT_DURATION);
	}

	/**
	 * With next true, returns one slot after the boundary that TimeUtils.containingTimeSlot gives;
	 * otherwise returns that boundary itself. Example: a containing slot S gives S + 1800 forward
	 * and S backward, so a backward snap lands on the current slot's boundary, not the previous
	 * one.
	 */
	public static long getNextSettleSpot(long timeStamp, boolean next) {
		long containingSpot = TimeUtils.containingTimeSlot(timeStamp, TIME_SLOT_DURATION);
		return next ? containingSpot + TIME_SLOT_DURATION : containingSpot;
	}

	/**
	 * Clears all EPG data, requests the current window again and asks the list for a new layout;
	 * the retry button uses it.
	 */
	private void forceEPGUpdate() {
		epgCache.clearEPGCache();
		this.refreshEpgCache();
		_listview.forceLayout();
	}

	/**
	 * Returns the adapter index of the channel whose tuner position is closest to the given value
	 * @param tunerPosition value compared against each channel's tuner position
	 * @return index of the closest channel,
	 * or null if there are no channel objects in the adapter
	 */
	private Integer tunerPositionToAdapterIndex(int tunerPosition) {

		// Null until channels have been presented.
		if (guideChannelPresentationModels == null || channelsAdapter == null) {
			return null;
		}

		Integer bestIndex = null;
		int bestDifferenceForIndex = Integer.MAX_VALUE;

		// Finds the smallest absolute difference. Ties keep the earlier index, and an exact match
		// stops the search. Example: tuner positions 1, 3 and 5 with target 2 give the index of 1.
		// Headings and channels with an empty tuner position are skipped, so null is also returned
		// when no channel has a tuner position.
		for (int index = 0; index < channelsAdapter.getCount(); index++) {
			Object item = channelsAdapter.getItem(index);
			if (item instanceof GuideChannelPresentationModel && !((GuideChannelPresentationModel) item).getTunerPosition().isEmpty()) {
				int difference = Math.abs(Integer.parseInt(((GuideChannelPresentationModel)item).getTunerPosition()) - tunerPosition);
				if (difference < bestDifferenceForIndex) {
					bestIndex = index;
					bestDifferenceForIndex = difference;
					if (bestDifferenceForIndex == 0) {
						break;
					}
				}
			}
		}

		return bestIndex;
	}
	
	/**
	 * Called by the channel use case from the background executor, or directly by updateUI with
	 * cached models. The models and the cache are updated on the calling thread; the adapter swap
	 * and the view changes run on the UI thread, where isProcessing is finally cleared.
	 */
	@Override
	public void presentGuideChannels(final List<GuideChannelPresentationModel> guideChannelPresentationModels, final boolean refreshChannels) {
		// cache the data
		this.guideChannelPresentationModels = guideChannelPresentationModels;
		this.cache.cache(guideChannelPresentationModels);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideProgressDialog();
				setChannelsAdapter(guideChannelPresentationModels);

				if (guideFilterNoData.getVisibility() != View.GONE) {
					guideFilterNoData.setVisibility(View.GONE);
				}

				refreshEpgCache();
				hideErrorMessage();
				// Only a reload started by refreshChannels moves the jump-to-channel selection.
				if (refreshChannels) {
					updateSelectedChannel();
				}
				isProcessing = false;
			}
		});
	}

	/**
	 * Shows an empty list with the error text and ends the load; the cached models are left as
	 * they were.
	 */
	@Override
	public void presentFailure() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideProgressDialog();
				setChannelsAdapter(new ArrayList<GuideChannelPresentationModel>());
				guideFilterNoData.setVisibility(View.VISIBLE);
				guideFilterNoData.setText(R.string.guide_no_results_message_error);
				isProcessing = false;
			}
		});
	}

	/**
	 * Same as presentFailure, but with the no-results text.
	 */
	@Override
	public void presentNoData() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideProgressDialog();
				setChannelsAdapter(new ArrayList<GuideChannelPresentationModel>());
				guideFilterNoData.setVisibility(View.VISIBLE);
				guideFilterNoData.setText(R.string.guide_no_results_message);
				isProcessing = false;
			}
		});
	}

	/**
	 * Replaces the adapter and moves the favorite listener from the old adapter, reached through
	 * the footer's HeaderViewListAdapter, to the new one. Without an activity no new adapter is
	 * built, and the current channelsAdapter is set again.
	 */
	private void setChannelsAdapter(List<GuideChannelPresentationModel> models) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			ListAdapter oldAdapter = _listview.getAdapter();
			if (oldAdapter instanceof HeaderViewListAdapter) {
				_favoriteStateModifier.removeFavoriteListener((ChannelsAdapter) ((HeaderViewListAdapter) oldAdapter).getWrappedAdapter());
			}
			channelsAdapter = new ChannelsAdapter(activity, models);
			_favoriteStateModifier.addFavoriteListener(channelsAdapter);
		}

		// Saving and restoring the list state around setAdapter keeps the scroll position, which
		// setAdapter would otherwise reset.
		Parcelable savedList = _listview.onSaveInstanceState();
		_listview.setAdapter(channelsAdapter);
		_listview.onRestoreInstanceState(savedList);
	}

	/**
	 * Animates to the slot boundary nearest the current viewport start.
	 */
	private void adjustViewToNearestTimeSlot() {
		long viewportStart = timePeriodBar.getViewportStart();
		long newViewPortStart = getNearestSettleSpot(viewportStart);
		int newViewPortScrollX = timePeriodBar.getScrollOffsetForTime(newViewPortStart);
		flinger.startScroll(newViewPortScrollX);
	}
	
	/**
	 * Snaps forward when the last doScroll step was zero or positive, and backward otherwise.
	 */
	private void adjustViewToNextTimeSlot() {
		if (lastScroll >= 0) {
			adjustViewToNextTimeSlot(true);
		} else {
			adjustViewToNextTimeSlot(false);
		}
	}
	
	/**
	 * Converts the target boundary to a scroll offset and animates there; getNextSettleSpot picks
	 * the target.
	 */
	private void adjustViewToNextTimeSlot(boolean forward) {
		long currentViewportStart = timePeriodBar.getViewportStart();
		
		long newViewPortStart = getNextSettleSpot(currentViewportStart, forward);
		int newViewPortScrollX = timePeriodBar.getScrollOffsetForTime(newViewPortStart);
		
		Log.d(TAG, "flinger currentViewPortStart is " + FormatDateUtils.getFormattedTime(currentViewportStart) + " newViewPortStart " 
				+ FormatDateUtils.getFormattedTime(newViewPortStart)
				+ " newViewPortScrollX " + newViewPortScrollX);
		
		flinger.startScroll(newViewPortScrollX);
	}

	/**
	 * Moves all time bars by dx pixels through the scroll bus, asks for more crumbs after every
	 * 500 px of travel, and rebinds the list when the viewport has moved onto a different crumb
	 * map. Example: steps of 200, 200 and 150 px trigger caching on the third step, and the
	 * counter then restarts at 0.
	 */
	private void doScroll(int dx) {
		if (getActivity() == null) {
			return;
		}

		// Its sign decides the direction of the next snap to the next slot.
		lastScroll = dx;

        // Scroll all the time bars and the time bar
		if (scrollBus != null) {
			scrollBus.scrollBy(dx, 0);
		}

		accumulatedHScroll += dx;

		if (Math.abs(accumulatedHScroll) > 500) {
			CrumbCacheService.cacheAppropriateCrumbsForTime(getActivity(), timePeriodBar.getViewportStart());
			accumulatedHScroll = 0;
		}

		// Reference comparison: a different map object for the new viewport start means another
		// crumb map now applies.
		if (crumbCache.getCrumbMap(timePeriodBar.getViewportStart()) != cacheData) {
			getAcceptableCacheData();

			if (newCacheData) {
				refreshListView();
			}
		}
	}

	/**
	 * Requests EPG data for the rows around the screen over a window twice the viewport, using the
	 * current flag masks. Skipped while the fragment has no view.
	 */
	private void refreshEpgCache() {

        if (getView() == null) {

            return;
        }

        int viewportDuration = timePeriodBar.getViewportDuration();
		long viewportStart = timePeriodBar.getViewportStart();
		// The EPG request spans twice the viewport, starting half a viewport early. Example: a
		// 10800 s viewport starting at T requests 21600 s from T - 5400, which covers half a
		// viewport before the view and a full viewport after it. It starts no earlier than the
		// midnight of the viewport's day: the rows' tiles come from that day's EPG file (the crumb
		// map of the viewport start), and the request reads the file of its own start.
		viewportStart = Math.max(viewportStart - viewportDuration / 2, FormatDateUtils.getDateInSecondsFromTimeInSeconds(viewportStart));

        int duration = viewportDuration * 2;

        final ArrayList<Integer> tunerPositions = new ArrayList<Integer>();
        ListView listView = _listview;
        int firstVisibleItemIndex = listView.getFirstVisiblePosition();
        int lastVisibleItemIndex = listView.getLastVisiblePosition();
        lastVisibleItemIndex = lastVisibleItemIndex != -1 ? lastVisibleItemIndex : LISTVIEW_DEFAULT_CELL_VISIBLE;
        // Widens the visible range by three rows on each side, clamped to the list. Example: with
        // rows 10 to 20 visible in a 100-row list, positions 7 to 22 are scanned, because 23 is an
        // exclusive bound. Before layout the range is 0 to 18.
        firstVisibleItemIndex -= 3;
        lastVisibleItemIndex += 3;
        firstVisibleItemIndex = firstVisibleItemIndex >= 0 ? firstVisibleItemIndex : 0;
        lastVisibleItemIndex = lastVisibleItemIndex <= listView.getCount() ? lastVisibleItemIndex : listView.getCount();
        for (int i = firstVisibleItemIndex; i < lastVisibleItemIndex; i++) {
        	Object object = listView.getItemAtPosition(i);

            // Heading strings and the footer are logged and skipped.
            if (!(object instanceof GuideChannelPresentationModel)) {
                Log.i(TAG, "skipping item: " + object);
            } else {
                GuideChannelPresentationModel model = (GuideChannelPresentationModel) object;
                model.accept(new GuideChannelPresentationModelVisitor<Void>() {
                    @Override
                    public Void visit(GuideNonDynamicChannelPresentationModel model) {
                        // Non-linear channels add no tuner position to the request; their rows use
                        // the crumb built by getChannelCrumbForNonLinearChannel.
                        if (!model.isNonLinear()) {
                            int tunerPosition = Integer.parseInt(model.getTunerPosition());
                            tunerPositions.add(tunerPosition);
                        }
                        return null;
                    }

                    @Override
                    public Void visit(GuideDynamicChannelPresentationModel model) {
                        int tunerPosition = Integer.parseInt(model.getTunerPosition());
                        tunerPositions.add(tunerPosition);
                        return null;
                    }
                });
            }
        }
		// Passes the adjusted start, the doubled duration and the collected tuner positions, with
		// the flag masks unchanged.
		epgCache.cacheEPGData(viewportStart, duration,
				tunerPositions,
				cacheFilterShowFlags,
				cacheFilterBroadcastFlags);

	}

	/**
	 * Calls refreshViews on every TimeSlotCrumbBar under the fragment's view; epgListener uses it
	 * when EPG data arrives.
	 */
	private void refreshTimeSlots() {
		for (TimeSlotCrumbBar bar : ViewUtils.getViewsWithClass((ViewGroup) getView(), TimeSlotCrumbBar.class)) {
			bar.refreshViews();
		}
	}
	/**
	 * Rebinds all rows by notifying the wrapped ChannelsAdapter, updates the date label, requests
	 * EPG data for the new position and clears newCacheData.
	 */
	private void refreshListView() {
		Log.i(TAG, "refreshing listview");
		ChannelsAdapter listAdapter = null;
		// The cast holds because the footer added in onActivityCreated makes ListView wrap every
		// adapter.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) _listview.getAdapter();
		if (adapter != null) {
			listAdapter = (ChannelsAdapter) adapter.getWrappedAdapter();
		}

		if (listAdapter != null) {
			// this call will forward the call to listview
			listAdapter.notifyDataSetChanged();
		}

		setDayOfWeekText();
		this.refreshEpgCache();
		this.newCacheData = false;
	}

	/**
	 * Shows the short date of the viewport start, with the localized word for heading added for
	 * accessibility.
	 */
	private void setDayOfWeekText() {
		long scrollOffset = timePeriodBar.getViewportStart();
		String timeStamp = FormatDateUtils.getFormattedDateShort(scrollOffset);
		dayOfWeekTextView.setText(timeStamp);

		String heading = getString(R.string.heading);
		String dayTextAccessibilityLabel = timeStamp + " " + heading;
		dayOfWeekTextView.setContentDescription(dayTextAccessibilityLabel);
	}


	/**
	 * Reads the crumb cache state and the map for the current viewport start under one lock, and
	 * sets newCacheData when the map object differs from the previous one. It never clears the
	 * flag.
	 */
	private void getAcceptableCacheData() {

		Log.i(TAG, "getting acceptable cache data");
		long viewportStart = timePeriodBar.getViewportStart();
		CachedCrumbs lastData = cacheData;
		// We use this sync block here instead of a thread-safe type wrapper since
		// we need to synchronize with other methods that request multiple pieces
		// of state from the crumb map
		synchronized (crumbCache) {
			lastCacheState = crumbCache.getState();
			cacheData = crumbCache.getCrumbMap(viewportStart);
		}

		if (cacheData != lastData) {
			newCacheData = true;
		}
	}

	/**
	 * Restores the list position, but only within 10 s of onCreate. After 500 ms it selects the
	 * saved position, or the channel nearest tuner position 2 when none was saved. It then
	 * smooth-scrolls that row to 1 px from the top and updates the jump-to-channel control.
	 */
	private void scrollFromArgs() {
		long now = System.currentTimeMillis();
		if (now - lastSelectionStart > SELECTION_ALLOW_TIME_MS) {
			// ignore old selection data
			return;
		}

		final int scrollChannel = currentListPosition > 0 ? currentListPosition : 0;

		// scroll after a delay so the list has been laid out
        _listview.postDelayed(new Runnable() {
            @Override
            public void run() {
            	if (shouldNotExecuteRunnable()) {
            		return;
            	}

				if (viewPaused) {
                    return;
                }

				Integer channel = scrollChannel;
				// Position 0 falls back to the channel nearest tuner position 2; the result is
				// null when no channels are shown, and then nothing scrolls.
				if (channel <= 0) {
                    channel = tunerPositionToAdapterIndex(2);
				}

				if (channel != null) {
					_listview.setSelection(channel);
					_listview.smoothScrollToPositionFromTop(channel, 1);
					updateSelectedChannel();
				}
            }
        }, 500);
	}

	/**
	 * True once the fragment has no view; the runnables posted in this class check it before
	 * touching views.
	 */
	private boolean shouldNotExecuteRunnable() {
		// posted runnables may run after the view has been destroyed
		return (getView() == null);
	}

	/**
	 * Central refresh. Unless a channel load is in progress, it picks up the crumb map for the
	 * viewport and starts crumb caching when no map exists and the cache is IDLE. It then either
	 * starts a channel load, when there is no adapter but crumbs exist, or rebinds rows when the
	 * crumb map changed. The loading dialog stays up while no adapter exists; once one exists the
	 * dialog hides and the saved position is restored.
	 */
	private void updateUI(final boolean shouldRefreshChannels) {
		if (shouldNotExecuteRunnable()) {
			return;
		}

		if (!isProcessing) {
			getAcceptableCacheData();
			if (cacheData == null && lastCacheState == CrumbCache.State.IDLE) {
				// begin caching
				CrumbCacheService.cacheAppropriateCrumbsForTime(getActivity(), timePeriodBar.getViewportStart());

			}
			if (channelsAdapter == null && cacheData != null) {
				// Set before the load starts, so later calls skip this method's body until a
				// present callback clears it.
				isProcessing = true;
				showProgressDialog();

				// Cached models are presented directly on this thread. Otherwise the use case runs
				// on the background executor and answers through the presenter callbacks.
				if (!CollectionUtils.isEmpty(guideChannelPresentationModels)) {
					presentGuideChannels(guideChannelPresentationModels, false);
				} else {
					backgroundExecutor.post(new Runnable() {
						@Override
						public void run() {
							getGuideChannelsUseCase.retrieveFilteredGuideChannels(GuideFragment.this, shouldRefreshChannels);
						}
					});
				}
			} else if (this.newCacheData) {
				refreshListView();
			}

			// Here a missing adapter means a load is pending or crumbs are missing. The dialog is
			// shown unless this call just started the load, which already showed it.
			if (channelsAdapter == null) { // this means that the channel data should be reloading
				if (!isProcessing) {
					showProgressDialog();
				}
			} else {
				// no longer loading
				hideProgressDialog();
				scrollFromArgs();
			}
		}
	}

	private void launchChannelExploreActivity(GetChannelsToExploreUseCaseArgs args) {
		Intent intent = ChannelExploreActivity.newIntent(getActivity(), args);
		startActivity(intent);
	}

	/**
	 * Opens the intermediate view for the broadcast's tuner position and start time, with
	 * accessibility focus on the title, then brings the tapped row into view after 500 ms. A null
	 * broadcast does nothing.
	 */
	private void showIntermediateView(final EPGShowBroadcast broadcast) {
		if (broadcast == null) return;
		mFlurry.logEvent(FlurryEvent.GUIDE_DETAILS_TAPPED);
		GetEnhancedShowUseCaseArgs enhancedShowUseCaseArgs = getEnhancedShowUseCaseArgsFactory.newGuideLiveShow(broadcast.getTunerPosition(), broadcast.getStartTime());
		enhancedShowUseCaseArgs.setEnhancedShowTitleAccessibilityFocus(true);
		showExploreEnhancedShowIntermediateFragment(enhancedShowUseCaseArgs);

		scrollToCurrentChannelPositionAsync();

	}

	/**
	 * Remembers the args so onSaveInstanceState and onResume can reopen the same show.
	 */
	private void showExploreEnhancedShowIntermediateFragment(GetEnhancedShowUseCaseArgs enhancedShowUseCaseArgs) {
		this.getEnhancedShowUseCaseArgs = enhancedShowUseCaseArgs;
		createExploreEnhancedShowIntermediateFragment(enhancedShowUseCaseArgs);
		intermediateCloseButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Keeps a single intermediate fragment. An existing one found by tag gets the new content;
	 * otherwise one is put into fragment_container with a back-stack entry, so repeated selections
	 * add no further entries.
	 */
	private void createExploreEnhancedShowIntermediateFragment(GetEnhancedShowUseCaseArgs enhancedShowUseCaseArgs) {
		FragmentManager fm = getChildFragmentManager();
		EnhancedShowIntermediateFragment fragment = (EnhancedShowIntermediateFragment) fm.findFragmentByTag(EnhancedShowIntermediateFragment.TAG);
		if (fragment == null) {
			fragment = EnhancedShowIntermediateFragment.newInstance(enhancedShowUseCaseArgs);
			fm.beginTransaction()
					.addToBackStack(null)
					.replace(R.id.fragment_container, fragment, EnhancedShowIntermediateFragment.TAG).commit();
		} else {
			fragment.replaceContent(enhancedShowUseCaseArgs);
		}
	}

	/**
	 * Waits five times REFRESH_DELAY (500 ms), then smooth-scrolls to the row saved when the tile
	 * was tapped.
	 */
	private void scrollToCurrentChannelPositionAsync() {
		context.getUiThread().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (shouldNotExecuteRunnable()) {
					return;
				}
				_listview.smoothScrollToPosition(currentIntermediateViewShowChannelRowPosition);
			}
		}, REFRESH_DELAY * 5);
	}

	/**
	 * Clears the selection state, hides the close button and pops the intermediate fragment, after
	 * which onBackStackChanged runs its own clearing too.
	 */
	private void hideIntermediateView() {
		lastSelectedTileBroadcast = null;
		getEnhancedShowUseCaseArgs = null;
		intermediateCloseButton.setVisibility(View.GONE);
		if (lastSelectedProgramTile != null) {
			lastSelectedProgramTile.deSelect();
		}
		removeIntermediateViewFragment();
	}

    /**
     * Pops every child back-stack entry at once; with an empty stack nothing happens.
     */
    private void removeIntermediateViewFragment() {
        int count = getChildFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

	/**
	 * True whenever the child manager holds a fragment under the intermediate tag.
	 */
	private boolean isIntermediateViewFragmentVisible() {
		FragmentManager fm = getChildFragmentManager();
		EnhancedShowIntermediateFragment fragment = 
				(EnhancedShowIntermediateFragment) fm.findFragmentByTag(EnhancedShowIntermediateFragment.TAG);
		return fragment != null;
	}

	private boolean shouldFilterMatureContent() {
		return getGuideChannelsUseCase.shouldFilterMatureContent();
	}

	/**
	 * Passes a show only when its show flags contain every bit of cacheFilterShowFlags and its
	 * broadcast flags contain every bit of cacheFilterBroadcastFlags. Example: mask 0b0101 passes
	 * flags 0b0111 but not 0b0100, and a mask of 0 passes everything. A null show fails.
	 */
	private boolean filterShow(EPGShowBroadcast show) {
		if (show == null) {
			return false;
		}

		long broadcastFlag = show.getShowFlags();
		int filterMask = cacheFilterShowFlags;
		boolean showFlagFilter = (broadcastFlag & filterMask) == filterMask;

		int BroadcastFlag = show.getBroadcastFlags();
		filterMask = cacheFilterBroadcastFlags;
		boolean broadcastFlagFilter = (BroadcastFlag & filterMask) == filterMask;

		return showFlagFilter && broadcastFlagFilter;
	}

	@Override
	public void addLifecycleListener(LifecycleListener listener) {
		lifecycleListeners.add(listener);
	}

	@Override
	public void removeLifecycleListener(LifecycleListener listener) {
		lifecycleListeners.remove(listener);
	}

	/**
	 * Three values make getViewTypeCount return 3, so the list recycles a row only into a position
	 * of the same type; a heading view never reaches getViewChannel, and its ViewHolder cast
	 * holds.
	 */
	private enum ChannelViewType {
		NORMAL_CHANNEL,
		SELECTED_CHANNEL,
		HEADING
	}
	
	/**
	 * Backs the channel list with the heading strings and channel models from
	 * injectSectionHeaders. It binds each channel row's name, number, logo, live and favorite
	 * state and time bar, and is told of favorite changes as a FavoriteUpdatesListener.
	 */
	private class ChannelsAdapter extends ArrayAdapter<Object> implements SectionIndexer, FavoriteUpdatesListener {
		private HashMap<Integer, Integer> mapSectionToPosition = new HashMap<Integer, Integer>();
		private HashMap<Integer, Integer> mapPositionToSection = new HashMap<Integer, Integer>();

		/**
		 * Fetched once per adapter; a new adapter is built on every channel reload.
		 */
		private GetDynamicChannelLiveStateUseCase getDynamicChannelLiveStateUseCase =
				useCaseProvider.getUseCase(GetDynamicChannelLiveStateUseCase.class);

		public ChannelsAdapter(Context context, List<GuideChannelPresentationModel> models) {
			// Resource ids are 0 because getView inflates every row itself.
			super(context, 0, 0, injectSectionHeaders(models));
		}

		@Override
		public int getViewTypeCount() {
			return ChannelViewType.values().length;
		}

		@Override
		public int getItemViewType(int position) {
			return getChannelViewType(position).ordinal();
		}

		/**
		 * Every item that is not a channel model, in practice a heading string, is a HEADING.
		 */
		private ChannelViewType getChannelViewType(int position) {
			if (getItem(position) instanceof GuideChannelPresentationModel) {
				return ChannelViewType.NORMAL_CHANNEL;
			} else {
				return ChannelViewType.HEADING;
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Object item = getItem(position);
			if (item instanceof GuideChannelPresentationModel) {
			    return getViewChannel(position, convertView, parent);
            } else {
				// Because of getItemViewType, heading rows are recycled only among headings.
				if (convertView == null) {
					convertView = getActivity().getLayoutInflater().inflate(R.layout.browse_guide_section_header, parent, false);
				}

				String sectionHeaderMessage = (String) item;
				TextView txtView = (TextView) convertView.findViewById(R.id.sectionHeaderView);
				txtView.setText(sectionHeaderMessage);
				String heading = ParseUtils.replaceDash(sectionHeaderMessage);
				String groupTitleAccessibilityLabel = heading + "," + getString(R.string.heading);
				txtView.setContentDescription(groupTitleAccessibilityLabel);
			}
			
			return convertView;
		}

		/**
		 * Binds a channel row. A click opens the channel explore screen; the time bar gets a
		 * CrumbAdapter for the channel's crumbs and is scrolled to the header's viewport start, or
		 * it is emptied when no crumbs are known.
		 */
		private View getViewChannel(final int position, View convertView, ViewGroup parent) {
            final GuideChannelPresentationModel guideChannelPresentationModel = (GuideChannelPresentationModel) getItem(position);
            FavoriteableChannel favoriteableChannel = flatModelFavoriteableChannelConverter.convertChannel(
                    guideChannelPresentationModel.getChannelId(), guideChannelPresentationModel.getExtLiveChannelID());

            boolean newView = false;
            if (convertView == null) {
                newView = true;
                convertView = inflateNewView(parent, favoriteableChannel);
            }

            // Set on every bind, because a recycled row would otherwise open the channel it showed
            // before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchChannelExploreActivity(guideChannelPresentationModel.getGetChannelsToExploreUseCaseArgs());
                }
            });

            ChannelCrumb channelData = retrieveChannelCrumb(guideChannelPresentationModel);

            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // update/bind data
            handleFavoriteToggleButton(favoriteableChannel, holder);
            holder.unavailableIcon.setVisibility(guideChannelPresentationModel.isAvailable() ? View.GONE : View.VISIBLE);
            setIsLiveIcon(holder, guideChannelPresentationModel);

            Log.i(TAG, "setting up timeBar for channel " + guideChannelPresentationModel.getChannelCallSign());
            holder.timeBar.setViewStash(sharedViewStash);
            holder.name.setText(guideChannelPresentationModel.getChannelCallSign());
            holder.number.setText(guideChannelPresentationModel.getTunerPosition());
            holder.logo.setVisibility(View.VISIBLE);
            String channelImageUrl = ChannelLogoFetcher.getChannelImageURL(guideChannelPresentationModel.getChannelLogoID());
            imageViewLoader.load(channelImageUrl).placeholder(R.drawable.channel_placeholder_60x60).into(holder.logo);

            if (channelData != null) {
                // Reuses the row's adapter. A new row gets one started at the header's start time
                // and duration; a recycled row holding other crumb data has its data and model
                // swapped and the bar told of the change; the same data is left untouched.
                CrumbAdapter adapter = (CrumbAdapter) holder.timeBar.getAdapter();
                if (adapter == null) {
                    adapter = new CrumbAdapter(channelData, guideChannelPresentationModel);
                    holder.timeBar.setAdapter(adapter);
                    adapter.setStartTime(timePeriodBar.getAdapter().getStartTime());
                    adapter.setDuration(timePeriodBar.getAdapter().getDuration());
                } else if (adapter.getChannelData() != channelData) {
                    adapter.setChannelData(channelData);
                    adapter.setChannelPresentationModel(guideChannelPresentationModel);
                    holder.timeBar.dataChanged();
                }
                holder.timeBar.setViewportDuration(viewportDuration);

                // The view was just allocated, rather than updated; update the time
                // to reflect the current time
                if (newView) {
                    // Posted so the scroll of a just-inflated row runs after the current binding
                    // pass; the view check covers the fragment losing its view first.
                    holder.timeBar.post(new Runnable() {
                        @Override
                        public void run() {
                            if (shouldNotExecuteRunnable()) {
                                return;
                            }
                            holder.timeBar.scrollToTime(timePeriodBar.getViewportStart());
                        }
                    });
                } else {
                	holder.timeBar.scrollToTime(timePeriodBar.getViewportStart());
                }

            } else {
                Log.i(TAG, "cacheData == null");
                // A row without crumbs shows no tiles, even when it was recycled from a row that
                // had some.
                holder.timeBar.setAdapter(null);
            }

            // Joins the shared scroll bus again on every bind.
            holder.timeBar.setScrollBus(scrollBus);
			return convertView;
		}

		/**
		 * Non-dynamic channels carry their own live flag; dynamic channels ask
		 * GetDynamicChannelLiveStateUseCase on every bind.
		 */
		private void setIsLiveIcon(final ViewHolder viewHolder, GuideChannelPresentationModel guideChannelPresentationModel) {
            guideChannelPresentationModel.accept(new GuideChannelPresentationModelVisitor<Void>() {
                @Override
                public Void visit(GuideNonDynamicChannelPresentationModel model) {
                    boolean isChannelLive = model.isLive();
                    viewHolder.liveIcon.setVisibility(isChannelLive ? View.VISIBLE : View.GONE);
                    return null;
                }

                @Override
                public Void visit(GuideDynamicChannelPresentationModel model) {
                    GetDynamicChannelLiveStateUseCaseArgs getDynamicChannelLiveStateUseCaseArgs = model.getGetDynamicChannelLiveStateUseCaseArgs();
                    boolean isChannelLive = getDynamicChannelLiveStateUseCase.getDynamicChannelLiveState(getDynamicChannelLiveStateUseCaseArgs);
                    viewHolder.liveIcon.setVisibility(isChannelLive ? View.VISIBLE : View.GONE);
                    return null;
                }
            });
		}

        /**
         * Inflates a channel row and stores its views in a ViewHolder tag, which getViewChannel
         * reads back.
         */
        private View inflateNewView(ViewGroup parent, FavoriteableChannel favoriteableChannel) {
            View view;
            view = getActivity().getLayoutInflater().inflate(R.layout.browse_guide_channel_row_relative, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.guide_channelName);
            holder.number = (TextView) view.findViewById(R.id.guide_channelNumber);
            holder.logo = (ImageView) view.findViewById(R.id.guide_channelLogo);
            holder.liveIcon = (ImageView) view.findViewById(R.id.guide_channelLiveIcon);
            holder.unavailableIcon = (ImageView) view.findViewById(R.id.guide_channelUnavailableIcon);
            
            holder.favoriteToggleButton = (FavoriteProgressToggleButton) view.findViewById(R.id.guide_channelFavoriteToggleButton);
            holder.timeBar = (TimeSlotCrumbBar) view.findViewById(R.id.guide_timeBar);
            handleFavoriteToggleButton(favoriteableChannel,holder);
            view.setTag(holder);
            return view;
        }

		/**
		 * Shows the channel's current favorite state, then listens for user toggles. A FAVORITE
		 * state sends a request built with true, NOT_FAVORITE sends one built with false, and any
		 * other state sends nothing; each toggle also reports a button tap to the screen analytics
		 * wrapper.
		 */
		private void handleFavoriteToggleButton(final FavoriteableChannel finalFavoriteableChannel, final ViewHolder holder) {
			// Detach the listener while the initial state is set.
			holder.favoriteToggleButton.setOnCheckedChangeListener(null);
			FavoriteStatus channelFavoriteState = _favoriteStateProvider.getChannelFavoriteState(finalFavoriteableChannel);
			holder.favoriteToggleButton.setFavoriteState(channelFavoriteState);

			holder.favoriteToggleButton.setOnCheckedChangeListener(new FavoriteProgressToggleButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton view, FavoriteStatus favoriteState) {
					FavoriteStateToggleUseCase favoriteStateToggleUseCase = modelUseCaseProvider.getUseCase(FavoriteStateToggleUseCase.class);
					if (favoriteState == FavoriteStatus.FAVORITE) {
						ChannelFavoriteStateToggleUseCaseRequestModel model = new ChannelFavoriteStateToggleUseCaseRequestModel(finalFavoriteableChannel, true);
						favoriteStateToggleUseCase.toggle(model);
						_newRelicWrapper.reportUiButtonTapped("Guide", "Favorites", "User Remove From Favorites");
					} else if (favoriteState == FavoriteStatus.NOT_FAVORITE) {
						ChannelFavoriteStateToggleUseCaseRequestModel model = new ChannelFavoriteStateToggleUseCaseRequestModel(finalFavoriteableChannel, false);
						favoriteStateToggleUseCase.toggle(model);
						_newRelicWrapper.reportUiButtonTapped("Guide", "Favorites", "User Add To Favorites");
					}
				}
			});
		}

		/**
		 * Both maps are filled by getSections; until it runs, and for unknown keys, both lookups
		 * return 0.
		 */
		@Override
		public int getPositionForSection(int section) {
			Integer position = mapSectionToPosition.get(section);
			return position == null ? 0 : position;
		}

		@Override
		public int getSectionForPosition(int position) {
			Integer section = mapPositionToSection.get(position);
			return section == null ? 0 : section;
		}
		
		/**
		 * Rebuilds both maps and returns the section list; a heading row maps to the section
		 * current when the next channel is reached. Each channel with an id of 100 or less adds
		 * its own entry, so ids 5, 5, 7 give three entries. An id above 100 adds an entry only
		 * when its hundreds digit exceeds the last entry's, and that entry is rounded down to
		 * hundreds. Example: ids 101, 102, 201 give 101 and 200; the 101 stays unrounded because
		 * the list was empty.
		 */
		@Override
		public Object[] getSections() {
			List<Integer> contents = new ArrayList<Integer>();
			mapSectionToPosition = new HashMap<Integer, Integer>();
			mapPositionToSection = new HashMap<Integer, Integer>();
			
			Integer sectionStart = null;
			int sectionId = 0;
			for (int idx = 0; idx < getCount(); idx++) {
				Object item = getItem(idx);
				if (item instanceof String) {
					sectionStart = idx;
					continue;
				}
				
				if (item instanceof GuideChannelPresentationModel) {
					GuideChannelPresentationModel ro = (GuideChannelPresentationModel)item;
					if (sectionStart != null) {
						mapPositionToSection.put(sectionStart, sectionId);
						sectionStart = null;
					}
					
					if (ro.getSectionId() > 100 && contents.size() > 0) {
						final int MULTIPLIER = 100;
						// For NGE categories, title name only get first level
						// For example, the top sport will change from Sports Top to Sports Sub Top
						int lastValue = contents.get(contents.size() -1).intValue()/MULTIPLIER;
						// sectionLevel 1XX 2XX 3XX represent first second third level
						if (ro.getSectionId()/MULTIPLIER > lastValue) {
							int categoryNgeTitle = ro.getSectionId() - ro.getSectionId()%MULTIPLIER;
							contents.add(categoryNgeTitle);
							mapSectionToPosition.put(sectionId, idx);
							sectionId++;
						} 
						mapPositionToSection.put(idx, sectionId);
						
					} else {
						contents.add(ro.getSectionId());
						mapSectionToPosition.put(sectionId, idx);
						mapPositionToSection.put(idx, sectionId);
						sectionId++;
					}
				}

			}

			return contents.toArray();
		}
		
		/**
		 * Views of one channel row, stored as the row's tag.
		 */
		private class ViewHolder {
			TextView name;
			TextView number;
			ImageView logo;
			ImageView liveIcon;
			ImageView unavailableIcon;
			FavoriteProgressToggleButton favoriteToggleButton;
			TimeSlotCrumbBar timeBar;
		}

		/**
		 * Posts notifyDataSetChanged to the main looper, so the list is notified on the UI thread
		 * whichever thread reports the change; this needs the fragment to be attached.
		 */
		@Override
		public void notifyFavoriteChange() {
			Handler handler = new Handler(getActivity().getMainLooper());

			handler.post(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}


	/**
	 * Builds the header bar's time labels and places the current-time marker in the span that
	 * contains now.
	 */
	private class HeaderTimeAdapter extends TimeSlotDisplayAdapter {
		@Override
		public View getViewForTimeSpan(TimePeriod timespan, View convertView) {
			long currentTime = FormatDateUtils.getTimeInMillis() / 1000;

			ViewHolder holder;
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.time_bar_text_view_white, null);
				holder = new ViewHolder();
				holder.timeText = (TextView) convertView.findViewById(R.id.time_bar_text);
				holder.currentImage = (ImageView) convertView.findViewById(R.id.time_bar_time_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			bindData(timespan, TIME_BAR_SIZE_FOR_30_MIN, currentTime, holder);

			return convertView;
		}

		/**
		 * Labels the span with its start time; the label is hidden from accessibility.
		 */
		private void bindData(TimePeriod timespan, int itemWidth, long currentTime, ViewHolder holder) {
			holder.timeText.setText(dateFormatter.getFormattedTime(timespan.getStart()));
			holder.timeText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			// The bounds are strict, so at exactly a span's start or end the marker stays hidden.
			if (currentTime > timespan.getStart() && currentTime < timespan.getEnd()) {
				holder.currentImage.setVisibility(View.VISIBLE);
				
				long slotNumberDouble = TimeUtils.containingTimeSlot(currentTime, (int) timespan.getDuration());
				double diffTimeDouble = currentTime - slotNumberDouble;
				double widthRatio = diffTimeDouble / timespan.getDuration();
				
				double totalSlots = timespan.getDuration() / TIME_SLOT_DURATION;

				int specificSize = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
						TIME_BAR_SIZE_FOR_30_MIN_PORT : itemWidth;
				
				// Left padding shifts the marker by now's share of the span. Example: with now 900
				// s past the value containingTimeSlot returns for an 1800 s span, the ratio is 0.5
				// and there is one slot, giving 137 px of padding in landscape (275 px) and 75 px
				// in portrait (150 px).
				holder.currentImage.setPadding((int) (widthRatio * ((double) specificSize * totalSlots)), 0, 0, 0);
			} else {
				holder.currentImage.setVisibility(View.INVISIBLE);
			}
		}
		
		private class ViewHolder {
			TextView timeText;
			ImageView currentImage;
		}
	}
	
	/**
	 * Turns each crumb of one channel into a program tile, fills it from EPGCache and marks it
	 * selected when it matches the current selection. The channel model supplies the text and
	 * explore args used for slots without EPG data.
	 */
	private class CrumbAdapter extends ChannelCrumbAdapter {
		private GuideChannelPresentationModel guideChannelPresentationModel;


		public CrumbAdapter(ChannelCrumb channelData, GuideChannelPresentationModel guideChannelPresentationModel) {
			super(channelData);
			this.guideChannelPresentationModel = guideChannelPresentationModel;
		}
		
		public void setChannelPresentationModel(GuideChannelPresentationModel guideChannelPresentationModel) {
			this.guideChannelPresentationModel = guideChannelPresentationModel;
		}

		@Override
		public View getViewForTimeSpan(TimeSlotCrumb timeSlotData, View oldView) {
			ProgramTileForGridRelative programTileForGridRelative = (ProgramTileForGridRelative) oldView;

			// Tiles are recycled. A new tile gets WRAP_CONTENT width, a 1 px top and right margin,
			// and the shared click listener.
			if (programTileForGridRelative == null) {
				programTileForGridRelative = new ProgramTileForGridRelative(getActivity(), null);
				ViewGroup.MarginLayoutParams params =
						new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				params.setMargins(0, 1, 1, 0);
				programTileForGridRelative.setLayoutParams(params);
				programTileForGridRelative.setOnClickListener(programTileClickListener);
			}

			EPGShowBroadcast show = epgCache.get(timeSlotData);

			if (show == null) {
				// no EPG data for this slot: show the channel text and link to the channel
				EPGShowBroadcast show1 = new EPGShowBroadcast();
				show1.setTitle(guideChannelPresentationModel.getChannelText());
				programTileForGridRelative.setShow(show1);
				programTileForGridRelative.setEnhancedShow(null);
				programTileForGridRelative.setChannelsToExploreUseCaseArgs(guideChannelPresentationModel.getGetChannelsToExploreUseCaseArgs());
			} else if (shouldFilterMatureContent() && show.isIncludeMatureFlags()) {
				programTileForGridRelative.lockProgramTile();
			} else if (filterShow(show)) {
				programTileForGridRelative.setShow(show);
				programTileForGridRelative.setChannelsToExploreUseCaseArgs(null);
				programTileForGridRelative.setRecStatus(epgCache.getRecStatus(timeSlotData));
				programTileForGridRelative.setEnhancedShow(null);
			} else {
				programTileForGridRelative.resetProgramTile();
			}

			// The in-memory selection wins. The id stored in the arguments counts only while no
			// in-memory selection exists, for example after the fragment is recreated.
			if (lastSelectedTileBroadcast != null && show != null) {
				if (lastSelectedTileBroadcast.getBroadcastID().equals(show.getBroadcastID())) {
					programTileForGridRelative.select();
				} else {
					programTileForGridRelative.deSelect();
				}
			} else if (interFragBroadcastID != null && show != null && interFragBroadcastID.equals(show.getBroadcastID())) {
				programTileForGridRelative.select();
			} else {
				programTileForGridRelative.deSelect();
			}

			//Accessibility for Episodes in the Guide
			if (programTileForGridRelative.getShow() != null) {
				String time = _airTimeformatter.formatAiringTimeString(timeSlotData.getStart());
				String newTag = programTileForGridRelative.getShow().isNew() ? getString(R.string.new_tag) : "";
				EPGShowBroadcast showBroadcast = programTileForGridRelative.getShow();
				StringBuilder accessibilityLabel = new StringBuilder();
				accessibilityLabel.append(newTag);
				accessibilityLabel.append(showBroadcast.getTitle() + "," + showBroadcast.getSubTitle() + ",");
				if (showBroadcast instanceof MRAShow) {
					MRAShow mraShow = (MRAShow) showBroadcast;
					if (mraShow.getDescription() != null) {
						accessibilityLabel.append(mraShow.getDescription() + ",");
					}
				}
				programTileForGridRelative.setContentDescription(accessibilityLabel.toString() + time);
			}

			return programTileForGridRelative;
		}

	}

    /**
     * Builds, once per external channel id, a crumb list with one slot that starts at the header's
     * start time, lasts two weeks and has show id -1; later calls return the stored crumb
     * unchanged.
     */
    private ChannelCrumb getChannelCrumbForNonLinearChannel(int extChannelid){

        ChannelCrumb channelCrumb = channelCrumbForNonLinearChannels.get(extChannelid);
        if (channelCrumb == null) {
            TimeSlotCrumb timeSlot = new TimeSlotCrumb();
            timeSlot.begin = headerTimeAdapter.getStartTime();
            timeSlot.duration = TWO_WEEKS;
            timeSlot.showId = -1;

            ChannelCrumbList list = new ChannelCrumbList();
            list.insert(timeSlot);
            channelCrumb = list;
            channelCrumbForNonLinearChannels.put(extChannelid, channelCrumb);
        }
        return channelCrumb;

    }

	/**
	 * Picks a row's crumbs. Non-linear channels get the built two-week slot; other channels get
	 * the entry for their tuner position in cacheData, or null when there is no crumb data.
	 */
	private ChannelCrumb retrieveChannelCrumb(GuideChannelPresentationModel guideChannelPresentationModel) {
		return guideChannelPresentationModel.accept(new GuideChannelPresentationModelVisitor<ChannelCrumb>() {
            @Override
            public ChannelCrumb visit(GuideNonDynamicChannelPresentationModel model) {
                if (model.isNonLinear()) {
                    return getChannelCrumbForNonLinearChannel(model.getExtLiveChannelID());
                } else {
                    return cacheData == null ? null : cacheData.get(Integer.parseInt(model.getTunerPosition()));
                }
            }

            @Override
            public ChannelCrumb visit(GuideDynamicChannelPresentationModel model) {
                return cacheData == null ? null : cacheData.get(Integer.parseInt(model.getTunerPosition()));
            }
        });
	}

	/**
	 * Animates horizontal scrolling with a Scroller: startScroll eases to a target offset, and
	 * start flings with a velocity. run is reposted on the view's queue while the Scroller has
	 * work and feeds each step's delta to doScroll; when a fling ends, it snaps to the next slot
	 * once.
	 */
	private class Flinger implements Runnable {

		Scroller scroller;
		int lastX = 0;
		private boolean isFling = false;

		Flinger() {
			scroller = new Scroller(getActivity());
		}

		/**
		 * The Scroller runs mirrored: it moves from initialX by initialX - finalX, and run scrolls
		 * by lastX - currX, so the bar ends at finalX. Example: going from 1000 to 1275, the
		 * Scroller moves from 1000 to 725 and doScroll receives +275 in total.
		 */
		void startScroll(int finalX) {
			if (getActivity() == null) {
				return;
			}

			int initialX = timePeriodBar.getScrollX();
			int dx = initialX - finalX;
			Log.i(TAG, "starting scroll, initialScrollX = " + initialX +" newScrollX = " + finalX + " dx = " + dx);
			scroller = new Scroller(getActivity());
			scroller.startScroll(initialX, 0, dx, 0);
			lastX = initialX;
			// A snap is not a fling, so finishing it starts no further snap.
			isFling = false;
			if (getView() != null) {
				getView().post(this);
			}
		}

		/**
		 * Flings between 0 and the maximum scroll X. run again scrolls by lastX - currX, so the
		 * bar moves against the Scroller's own direction.
		 */
		void start(int speedX) {
			isFling = true;
			int initialScrollX = timePeriodBar.getScrollX();
			int maxScrollX = timePeriodBar.getMaxScrollX();
			scroller.fling(initialScrollX, 0, speedX, 0, 0, maxScrollX, 0, 10);
			lastX = initialScrollX;

			if (getView() != null) {
				getView().post(this);
			}
		}

		@Override
		public void run() {
			if (shouldNotExecuteRunnable()) {
				return;
			}

			// When run finds the Scroller finished, it refreshes EPG data, lays out and rebinds
			// the list and updates the date; after a fling it also starts the snap.
			if (scroller.isFinished()) {
				refreshEpgCache();
				ListView listView;
				try {
					listView = _listview;
				} catch (IllegalStateException ise) {
					Log.e(TAG, "Unable to update scroll list view", ise);
					return;
				}
				if (listView != null) {
					listView.forceLayout();
				}
				refreshListView();
				setDayOfWeekText();
				if (isFling) {
					adjustViewToNextTimeSlot();
				}

				long finalViewportStart = timePeriodBar.getViewportStart();
				int finalScrollX = timePeriodBar.getScrollX();
				Log.i(TAG, "naturally finished, final time is " + FormatDateUtils.getFormattedDateTime(finalViewportStart) +
						", final scroll " + finalScrollX);
				return;
			}


			// computeScrollOffset advances the animation and returns false once it has ended.
			boolean moreWork = scroller.computeScrollOffset();
			int x = scroller.getCurrX();
			int dx = lastX - x;
			if (dx != 0) {

				Log.i(TAG, "running fling, scrolling by " + dx);
				doScroll(dx);
				lastX = x;
			}

			// Reposts itself while the animation continues. At the end it refreshes EPG data and
			// the date and, after a fling, snaps to the next slot in the direction of the last
			// step.
			if (moreWork) {
				if (getView()!=null) {
					getView().post(this);
				}
			} else {
				refreshEpgCache();
				setDayOfWeekText();
				if (isFling) {
					adjustViewToNextTimeSlot();
				}
			}
		}


		boolean isFlinging() {
			return !scroller.isFinished();
		}

		/**
		 * Stops the animation where it is and removes the pending run; every touch on the list
		 * calls it.
		 */
		void forceFinished() {
			if (!scroller.isFinished()) {
				scroller.forceFinished(true);
				if (getView()!= null) {
					getView().removeCallbacks(this);
				}
				refreshEpgCache();
			}
		}
	}


	private class RequestId {

	}

	/**
	 * A listener that will re-bind the guide tile view if EPG data changes internally
	 */
	private EPGCache.Listener epgListener = new EPGCache.Listener() {

		// Redraws every row's time bar and clears any error or loading display.
		@Override
		public void onEPGCacheUpdated() {
			Log.i(TAG, "updating to reflect new epgcache data");
			refreshTimeSlots();
			hideErrorMessage();
			hideProgressDialog();
		}
	};
 
	/**
	 * Shows the loading dialog while an EPG database download runs, and updates recording badges
	 * on the tiles when DVR data changes.
	 */
	private BaseCacheStateListener cacheStateListener = new BaseCacheStateListener() {

		@Override
		public void onEpgDatabaseDownloadStart(String url, int type) {
			updatingCache = true;
			showProgressDialog();
 
		}

		@Override
		public void onEpgDatabaseDownloadComplete(String msg) {
			updatingCache = false;
			hideProgressDialog();
		}
		
		@Override
		public void onDvrCacheUpdated(int errorCode, ArrayList<BroadcastID> added, ArrayList<BroadcastID> updated,
									  ArrayList<BroadcastID> removed, ArrayList<DVRecording> recordings) {
			// Only tiles currently under the list are updated. A removed broadcast becomes
			// NotScheduled; otherwise its evaluated state applies. The EPG cache gets the same
			// status, so a later rebind shows it. Tiles without a show are skipped.
			HashSet<BroadcastID> removedHash = new HashSet<BroadcastID>(removed);
			
			HashMap<BroadcastID, VisibleRecStatus> evaluatedDVR = getStatusMap(recordings);
			
			List<ProgramTileForGridRelative> nodes = ViewUtils.getViewsWithClass(_listview, ProgramTileForGridRelative.class);
			/* Loop through the listed node */
			for (ProgramTileForGridRelative node : nodes) {
				EPGShowBroadcast epgShow = node.getShow();
				if (epgShow == null) {
					continue;
				}
				BroadcastID bid = epgShow.getBroadcastID();
				if (removedHash.contains(bid)) {
					node.setRecStatus(VisibleRecStatus.NotScheduled);
					epgCache.put(epgShow, VisibleRecStatus.NotScheduled);
				} else if (evaluatedDVR.containsKey(bid)) {
					node.setRecStatus(evaluatedDVR.get(bid));
					epgCache.put(epgShow, evaluatedDVR.get(bid));
				}

			}
		}
	};

	/**
	 * A crumb cache state change reruns updateUI on the UI thread; an error switches the screen to
	 * the error layout with its retry button.
	 */
	private CrumbCache.Listener crumbListener = new CrumbCache.Listener() {
        @Override
        public void onCacheStateUpdated(CrumbCache updatedCache) {

        	Runnable updateListAction = new Runnable() {
        		@Override
        		public void run() {
        			updateUI(false);
        		}
        	};

        	runOnUiThread(updateListAction);
        }

        @Override
        public void onCacheError(Exception e) {
            showErrorMessage(e);
        }
    };

	/**
	 * Read together with the crumb map in getAcceptableCacheData; updateUI starts caching only
	 * when it is IDLE and no map exists.
	 */
	private CrumbCache.State lastCacheState;

	/**
	 * Selected broadcast id read from the arguments in onCreate; it marks the matching tile while
	 * no in-memory selection exists.
	 */
	private BroadcastID interFragBroadcastID;

	/**
	 * Built crumbs for non-linear channels, keyed by external channel id.
	 */
	private Map<Integer, ChannelCrumb> channelCrumbForNonLinearChannels = new HashMap<Integer, ChannelCrumb>();

	/**
	 * Refreshes EPG data and headers as the channel list scrolls
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Values 0 and 1 are AbsListView's idle and touch-scroll states. During a fling (2)
			// nothing refreshes until the list comes to rest.
			switch (scrollState) {
			// idle or touch scroll
			case 0:
			case 1:
				Log.i(TAG, "updating epg cache based on listview scroll");
				refreshEpgCache();
				updateGroupTitle();

				updateSelectedChannel();

				setDayOfWeekText();
				break;

			default:
				break;
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The heading follows every scroll step.
			updateGroupTitle();
		}

	};

	/**
	 * Handles favorite-toggle events. The base class either runs the refresh now or calls
	 * postponeEventHandling, whose action waits in pendingActions until onResume.
	 */
	class FavoriteStateToggledEventHandlerImpl extends FavoriteStateToggledEventHandlerAbs {
		FavoriteStateToggledEventHandlerImpl(Fragment fragment,
											 FavoriteStateToggledEvent event) {
			super(fragment, event);
		}

		@Override
		protected void handleEvent(FavoriteStateToggledEvent event) {
			new RefreshChannelsAction(event).run();
		}

		@Override
		protected void postponeEventHandling(FavoriteStateToggledEvent event) {
			pendingActions.add(new RefreshChannelsAction(event));
		}
	}

	/**
	 * Reloads the channel list through refreshChannels; the stored event is not read.
	 */
	class RefreshChannelsAction implements java.lang.Runnable {

		private final FavoriteStateToggledEvent favoriteStateToggledEvent;

		RefreshChannelsAction(FavoriteStateToggledEvent eventToHandle) {
			favoriteStateToggledEvent = eventToHandle;
		}

		@Override
		public void run() {
			refreshChannels();
		}
	}
	/**
	 * Moves each event to the UI thread; runOnUiThread drops it when the activity is gone or
	 * finishing.
	 */
	private final EventListener<FavoriteStateToggledEvent> favoriteStateToggledEventEventListener =
			new EventListener<FavoriteStateToggledEvent>() {
				@Override
				public void onEvent(FavoriteStateToggledEvent value) {
					runOnUiThread(new FavoriteStateToggledEventHandlerImpl(GuideFragment.this, value));
				}
			};

	/**
	 * Filled by postponed favorite refreshes and drained in onResume on the UI thread.
	 */
	private final Queue<Runnable> pendingActions = new LinkedList<Runnable>();

	/**
	 * On each time-slot alarm, moves the header's start to the slot containing now, keeps the
	 * viewport on its old time when that time is not before the new start, and rebuilds the list.
	 * Ignored until the adapter and the header exist.
	 */
	private BroadcastReceiver timeSlotAlarmReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "received alarm");

			if (channelsAdapter == null || headerTimeAdapter == null || timePeriodBar == null) {
				return;
			}

			long oldOffset = timePeriodBar.getViewportStart();

			long currentSystemTime = FormatDateUtils.getTimeInMillis();
			long containingTimeSlot = TimeUtils.containingTimeSlot(currentSystemTime / 1000, TIME_SLOT_DURATION);
			headerTimeAdapter.setStartTime(containingTimeSlot);
			timePeriodBar.refreshViews();
			refreshEpgCache();

			// When the new start is not after the old viewport start, the bars are scrolled back
			// to the old viewport start after the refresh.
			if (headerTimeAdapter.getStartTime() <= oldOffset) {
				Log.i(TAG, "attempting to adjust view:");


				// set the time to what it was before
				final long finalOffset = oldOffset;

				timePeriodBar.post(new Runnable() {
					@Override
					public void run() {
						if (shouldNotExecuteRunnable()) {
							return;
						}

						timePeriodBar.scrollToTime(finalOffset);
					}
				});
			}

			// drop the adapter so the UI is rebuilt for the new time slot
			channelsAdapter = null;
			// With no adapter and cached models present, updateUI presents them again once crumbs
			// are available.
			updateUI(false);
		}

	};

	/**
	 * Retries after a crumb error: scrolls the header to the current slot once laid out, refreshes
	 * the date, reloads all EPG data and reruns updateUI.
	 */
	private View.OnClickListener errorRetryListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			long timeNow = FormatDateUtils.getTimeInMillis() / 1000;
			timeNow = TimeUtils.containingTimeSlot(timeNow, TIME_SLOT_DURATION);
			timePeriodBar.scrollToTimeOnLayout(timeNow);


			setDayOfWeekText();
			forceEPGUpdate();
			updateUI(false);

		}

	};

	/**
	 * Adds the loading dialog only when none exists under its tag; committing with state loss
	 * allowed lets this run after the state has been saved.
	 */
	protected void showProgressDialog() {
		if (getChildFragmentManager().findFragmentByTag(DIALOG_TAG_LOADING) == null) {
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(IndeterminateProgressDialogFragment.newInstance(R.string.loading), DIALOG_TAG_LOADING);
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * Dismisses only a dialog that is added; allowing state loss lets this run after
	 * onSaveInstanceState.
	 */
	protected void hideProgressDialog() {
		DialogFragment dialog = (DialogFragment) getChildFragmentManager().findFragmentByTag(DIALOG_TAG_LOADING);
		if (dialog != null && dialog.isAdded()) {
			dialog.dismissAllowingStateLoss();
		}
	}

	/**
	 * Swaps the guide layout for the error layout.
	 */
	protected void showErrorMessage(Exception e) {
		Log.i(TAG, "showing error message in guide for exception", e);
		hideProgressDialog();
		errorLayout.setVisibility(View.VISIBLE);
		rootGuideLayout.setVisibility(View.GONE);
	}

	protected void hideErrorMessage() {
		rootGuideLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
	}

	/**
	 * Drops the action when the fragment has no activity or the activity is finishing; otherwise
	 * it runs on the activity's UI thread, at once when already there.
	 */
	@Override
	protected void runOnUiThread(Runnable r) {
		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity == null) {
			return;  // IF YOUR ACTIVITY IS NULL, DON'T RUN YOUR ACTION
		}

		if (fragmentActivity.isFinishing()) {
			return;
		}

		fragmentActivity.runOnUiThread(r);

	}

	/**
	 * Routes a tile tap. A tile with explore args opens the channel explore screen. Otherwise,
	 * when should_display_intermediate_in_guide is set, the tap toggles the intermediate view; if
	 * not, it opens show explore on the on-TV occurrences tab. The last two paths ignore taps
	 * whose gesture moved more than CLICK_SCROLL_THRESHOLD.
	 */
	private View.OnClickListener programTileClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ProgramTile programTile = (ProgramTile)v;
			if (programTile == null) {
				return;
			}

			EPGShowBroadcast tmpShow = programTile.getShow();
			if (tmpShow == null) {
				return;
			}

			boolean EnableIntermediateFragment = getResources().getBoolean(R.bool.should_display_intermediate_in_guide);

			// Tiles for slots without EPG data carry explore args and skip the drag check.
			if (programTile.getChannelsToExploreUseCaseArgs() != null) {
				GetChannelsToExploreUseCaseArgs getChannelsToExploreUseCaseArgs = programTile.getChannelsToExploreUseCaseArgs();

				launchChannelExploreActivity(getChannelsToExploreUseCaseArgs);

			} else if (EnableIntermediateFragment) {
				// The widest span of the gesture that ended in this click; null when that gesture
				// never moved or was evicted.
				Float firstDownX = downTimeToSpanX.get(lastDownTime);
				if (firstDownX != null && firstDownX > CLICK_SCROLL_THRESHOLD) {
					return;
				}
				// save position where intermediate fragment opens
				currentIntermediateViewShowChannelRowPosition = _listview.getPositionForView(v);
				EPGShowBroadcast show = programTile.getShow();

				// A second tap on the same broadcast while the intermediate view exists closes it;
				// any other tap selects the new tile and opens or refreshes the view.
				boolean lastSameAsNew = lastSelectedTileBroadcast == null ? false :
						lastSelectedTileBroadcast.getBroadcastID().equals(show.getBroadcastID());
				if (lastSameAsNew && isIntermediateViewFragmentVisible()) {
					//When intermediate click is visible if we press it we would like to hide it
					programTile.deSelect();
					hideIntermediateView();
				} else {
					if (lastSelectedProgramTile != null) {
						lastSelectedProgramTile.deSelect();
					}
					programTile.select();
					// Stored in the arguments, so a recreated fragment reads it in onCreate and
					// marks the tile selected.
					getArguments().putSerializable(INTERMEDIATE_FRAGMENT_BROADCAST_ID, programTile.getShow().getBroadcastID());
					showIntermediateView(programTile.getShow());
				}

				// Updated on both paths. After a closing tap, lastSelectedTileBroadcast again
				// holds this show, so a third tap finds the view gone and reopens it.
				lastSelectedProgramTile = programTile;
				lastSelectedTileBroadcast = lastSelectedProgramTile.getShow();
			} else {
				Float firstDownX = downTimeToSpanX.get(lastDownTime);
				if (firstDownX != null && firstDownX > CLICK_SCROLL_THRESHOLD) {
					return;
				}

				// Opens the show explore screen for this broadcast's start time and tuner
				// position, titled by the helper from the show.
				EPGShowBroadcast show = programTile.getShow();
				long startTime = show.getStartTime();
				int tunerPosition = show.getTunerPosition();
				DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs decentralizeExploreByStartTimeAndTunerPositionUseCaseArgs
						= new DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs(startTime, tunerPosition);
				ExploredShowActionBarTitle exploredShowActionBarTitle = showToExploredShowTitleHelper.getExploredShowType(show);
				Intent intent = ShowExploreActivity.createIntent(getActivity(), decentralizeExploreByStartTimeAndTunerPositionUseCaseArgs, ExploredShowTab.ON_TV_OCCURRENCES, exploredShowActionBarTitle);
				startActivity(intent);
			}
		}
	};

	private ShowToExploredShowTitleHelper showToExploredShowTitleHelper;

	/**
	 * Scrolls the list to the row AdapterChannelFinder finds for the chosen channel, then after
	 * 100 ms requests EPG data for the new rows and updates the heading.
	 */
	FilterController.OnFilterChangedListener filterJumpToChannelListener = new FilterController.OnFilterChangedListener() {

		@Override
		public void onFilterChanged(FilterController caller) {
			JumpToChannelFilterController jumpTo = (JumpToChannelFilterController)caller;
			int filterChannel = jumpTo.getSelectedChannel();

			mFlurry.logEvent(FlurryEvent.GUIDE_JUMP_TO_CHANNEL_TAPPED);
			Log.d(TAG, "Channel filter selected: " + filterChannel);
			jumpToChannelFC.setSelectedChannel(filterChannel);

			// Before any channels are presented, only the control's value changes.
			if (channelsAdapter == null) {
				return;
			}

			final int index = AdapterChannelFinder.findScrollIndex(channelsAdapter, filterChannel);

			_listview.setSelection(index);

			context.getUiThread().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (shouldNotExecuteRunnable()) {
						return;
					}

					refreshEpgCache();
					updateGroupTitle();
				}
			}, REFRESH_DELAY);
		}

	};

	/**
	 * Maps the picker choice to a slot-aligned time in seconds and animates straight to it with
	 * startScroll.
	 */
	FilterController.OnFilterChangedListener filterJumpToTimeListener = new FilterController.OnFilterChangedListener() {

		@Override
		public void onFilterChanged(FilterController caller) {
			mFlurry.logEvent(FlurryEvent.GUIDE_TIME_TAPPED);
			JumpToTimeFilterController filterController = (JumpToTimeFilterController)caller;
			long selectedTime = FormatDateUtils.getTimeInMillis()/1000;

			Log.i(TAG, "filterJumpToTimeListener: " + filterController.getSelectionState());

			switch (filterController.getSelectionState()) {
				case TIME_CUSTOM:
					// A custom time is rounded into its containing slot. If the controller throws
					// IllegalArgumentException, the unrounded current time in seconds stays
					// selected.
					try {
						selectedTime = filterController.getSelectedDateTime().getTimeInMillis();
						selectedTime = TimeUtils.containingTimeSlot(selectedTime / 1000, TIME_SLOT_DURATION);
					} catch (IllegalArgumentException e) {
						Log.d(TAG, "Error while getting selected time from the filter.", e);
					}
					break;
                // Prime time for today comes from TimeUtils.
                case TIME_PRIMETIME:
                    selectedTime = TimeUtils.primeTimeToday(TIME_SLOT_DURATION);
                    break;
                // Any other state jumps to the slot containing now.
                default:
                	selectedTime = TimeUtils.containingTimeSlot(FormatDateUtils.getTimeInMillis() / 1000, TIME_SLOT_DURATION);
                    break;
			}

			// if we are directly jumping there we don't need to also hunt through all the intermediate values
			int finalScroll = timePeriodBar.getScrollOffsetForTime(selectedTime);
			flinger.startScroll(finalScroll);

		}
	};


	/**
	 * Reports taps on the channel filter button to the screen analytics wrapper.
	 */
	private OnTapListener channelFilterOnTapListener = new OnTapListener(getContext(), new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			_newRelicWrapper.reportUiButtonTapped("Guide" , "Channel", "Channel filter tapped");
			return false;
		}
	});

	private OnTapListener timeFilterOnTapListener = new OnTapListener(getContext(), new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			_newRelicWrapper.reportUiButtonTapped("Guide" , "Time", "Time filter tapped");
			return false;
		}
	});

	/**
	 * DOWN after the click means the live filter is now on. The use case flag is set before
	 * refreshChannels reloads the list, and the analytics wrapper gets a tap plus a screen filter
	 * entry, or the entry's removal.
	 */
	private View.OnClickListener filterLiveToggleClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			FilterLiveToggleButton filetrLiveToggleButton = (FilterLiveToggleButton)view;
			boolean filterLiveChannels = filetrLiveToggleButton.getState() == ImageToggleButton.State.DOWN;
			getGuideChannelsUseCase.setLiveFilterEnabled(filterLiveChannels);
			refreshChannels();
			if (filterLiveChannels) {
				_newRelicWrapper.reportUiButtonTapped("Guide" , "Live", "Live Filter Tapped");
				_newRelicWrapper.addScreenFilter("Live Filter" , "Live");
			} else {
				_newRelicWrapper.reportUiButtonTapped("Guide" , "Live", "Remove Live Filter");
				_newRelicWrapper.removeScreenFilter("Live Filter");
			}
		}
	};

	/**
	 * Same flow as the live filter, and turning the favorites filter on is also reported to the
	 * analytics engine.
	 */
	private View.OnClickListener _favoritesFilterOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			FilterFavoritesToggleButton filterFavoriteToggleButton = (FilterFavoritesToggleButton)view;
			mFlurry.logEvent(FlurryEvent.GUIDE_FAVORITES_TAPPED);
			boolean favoriteFilterEnabled = filterFavoriteToggleButton.getState() == ImageToggleButton.State.DOWN;
			reportFavoriteFilterAnalytics(favoriteFilterEnabled);
			getGuideChannelsUseCase.setFavoritesFilterEnabled(favoriteFilterEnabled);
			refreshChannels();
			if (favoriteFilterEnabled) {
				_newRelicWrapper.reportUiButtonTapped("Guide" , "Favorites", "Favorites Filter Tapped");
				_newRelicWrapper.addScreenFilter("Favorite Filter" , "Favorites");
			} else {
				_newRelicWrapper.reportUiButtonTapped("Guide" , "Favorites", "Remove Favorites Filter");
				_newRelicWrapper.removeScreenFilter("Favorite Filter");
			}
		}
	};

	/**
	 * Here analytics are reported before the flag is set; the reload then follows the flag as in
	 * the other filters.
	 */
	private View.OnClickListener hdToggleClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			FilterHDToggleButton filterHdToggleButton = (FilterHDToggleButton)view;
			mFlurry.logEvent(FlurryEvent.GUIDE_HD_TAPPED);
			boolean filterHDChannels = ((FilterHDToggleButton) filterHdToggleButton).getState() == ImageToggleButton.State.DOWN;
			if (filterHDChannels) {
				analyticsEngine.reportAndInteract(getActivity(), AnalyticsEngine.Event.GUIDE_HD_FILTER);
				_newRelicWrapper.reportUiButtonTapped("Guide" , "Hd", "Hd Filter Tapped");
				_newRelicWrapper.addScreenFilter("HD Filter" , "HD");
			} else {
				_newRelicWrapper.reportUiButtonTapped("Guide" , "Hd", "Remove Hd Filter");
				_newRelicWrapper.removeScreenFilter("HD Filter");
			}
			getGuideChannelsUseCase.setHDFilterEnabled(filterHDChannels);
			refreshChannels();
		}
	};

	@Override
	public String getScreenTitle() {
		return "Guide";
	}

    /**
     * The jump-to controllers' popup show and dismiss callbacks need no action here.
     */
    @Override
    public void onPopupWindowShow() {
	}

    @Override
    public void onPopUpWindowDismissed(String caller) {
	}
}
