/*
 * Runs a three-tab screen (Watch Now, Stream Now, Library) in which the Library and Stream Now
 * tabs each list VOD series from one of two GroupedResultsCursor queries, one by name and one by
 * channel, chosen by that tab's sort toggle. A cursor comes straight from the data manager when
 * checkVodDatabase() reports the database ready; otherwise one of four background fetch tasks
 * loads it behind the shared progress dialog and builds the list when it succeeds. Every query
 * passes the same eight filter values, which onCreate and onStart read from the current user and
 * the application preferences. A data manager listener closes all four cursors when the VOD
 * database closes, and later reopens only those that were open and points the adapters back at
 * them. Across configuration changes the whole activity is retained, and the new instance copies
 * its cursors, logo cache, current tab, sort toggles and list positions from it.
 */
package com.att.android.uverse.activities.vod;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.Category;
import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.activities.UverseTabActivity;
import com.att.android.uverse.database.BaseDataManagerListener;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.DataManagerListener;
import com.att.android.uverse.database.GroupCount;
import com.att.android.uverse.database.cursor.GroupedResultsCursor;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.ErrorHandler;
import com.att.android.uverse.util.ListViewUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.widget.GroupedObjectCursorAdapter;
import com.att.android.uverse.widget.SeriesLogoDownloadCache;
import com.att.android.uverse.widget.TextCompoundButton;

/**
 * Shows the Watch Now, Stream Now and Library tabs for VOD series.
 */
public class LibraryActivity extends UverseTabActivity {
	private static final String TAG = "LibraryActivity";
	
	/**
	 * Intent actions that onStart checks only when there is no retained instance, to pick the
	 * starting tab: browse selects Library, watch now selects Watch Now and stream now selects
	 * Stream Now.
	 */
	public static final String ACTION_BROWSE = "com.att.android.uverse.ACTION_BROWSE"; 
	public static final String ACTION_WATCH_NOW = "com.att.android.uverse.ACTION_WATCH_NOW"; 
	public static final String ACTION_STREAM_NOW = "com.att.android.uverse.ACTION_STREAM_NOW";
	/**
	 * Int extra key checked after the three actions; any value above zero selects Library, and the
	 * extra is then removed from the intent so a later fresh start does not apply it again.
	 */
	public static final String FORCE_ACTION_BROWSE = "com.att.android.uverse.FORCE_ACTION_BROWSE";
	/**
	 * onStart only tests that the extra is above zero, so this value counts the same as any other
	 * positive number.
	 */
	public static final Integer FORCE_ACTION_BROWSE_VALUE = 10;

	/**
	 * Bound in onCreate; gives access to the application, the data manager and the single progress
	 * dialog that all four fetch tasks share.
	 */
	protected ActivityUtils u;

	// flag value shared between each item in result if they are visible on user's device
	private Integer deviceMask = 1;
	
	// flag set if user wants to see all shows or just the ones that qualify
	private Boolean allShowsVisible = false;
	
	// flag values from filter to tell if user wants AND downloadable or streamable 
	private Boolean isDownloadable = true;
	private Boolean isStreamable = true;

	// flag values based on programming packages that user subscribes to for downloads
	private Integer dlBasicPkgFlags;
	/**
	 * These stay null when no user is available in onCreate or onStart; the row adapters read them
	 * through maskOf, so a null counts as no packages there.
	 */
	private Integer dlGenrePkgFlags;
	
	// flag values based on programming packages that user subscribes to for streams
	private Integer strBasicPkgFlags;
	private Integer strGenrePkgFlags;
	
	// Closes the series cursors when the VOD database closes and reopens them when it reopens
	private BaseDataManagerListener dataManagerListener = new BaseDataManagerListener() {
		
		// Which of the 4 result cursors were open
		// when the database was closed
		private boolean reopenAlpha = false;
		private boolean reopenChannel = false;
		private boolean reopenAlphaStream = false;
		private boolean reopenChannelStream = false;

		// useAlpha is true when the library adapter held the by-name cursor, false when it held
		// the by-channel cursor, and null when there was no adapter or it held neither;
		// useAlphaStream records the same for the Stream Now list.
		private Boolean useAlpha = null;	// (hold null unless we are working with an adapter)
		private Boolean useAlphaStream = null;	//  (hold null unless we are working with an adapter)
		
		@Override
		public void onVodDatabaseClose() {
			// The casts rely on the library list only ever being given a VodSeriesAdapter and the
			// stream list only a VodSeriesStreamAdapter, which holds for every setAdapter call in
			// this class; a null adapter casts to null.
			VodSeriesAdapter alphaAdapt = (VodSeriesAdapter)libraryListView.getAdapter();
			VodSeriesStreamAdapter alphaStreamAdapt = (VodSeriesStreamAdapter)streamNowListView.getAdapter();
			
			// Remember whether the library adapter was showing
			// the By Alpha or the By Channel cursor
			useAlpha = alphaAdapt==null ? null : 
						alphaAdapt.getCursor() == vodSeriesByAlphaResult ? true : 
							alphaAdapt.getCursor() == vodSeriesByChannelResult ? false : null;
			// The adapter is detached from its cursor before the cursors are closed below, so the
			// list no longer holds a cursor that is about to be closed.
			if( alphaAdapt != null ) alphaAdapt.setCursor(null);

			// Remember whether the stream adapter was showing
			// the By Alpha or the By Channel cursor
			useAlphaStream = alphaStreamAdapt==null ? null : 
							alphaStreamAdapt.getCursor() == vodSeriesByAlphaStreamResult ? true : 
								alphaStreamAdapt.getCursor() == vodSeriesByChannelStreamResult ? false : null;
			if( alphaStreamAdapt != null) alphaStreamAdapt.setCursor(null);
			
			// The flags are reset on every close so that a cursor that was null this time is not
			// reopened because of a flag left over from an earlier close.
			reopenChannelStream = false;
			reopenAlphaStream = false;
			reopenChannel = false;
			reopenAlpha = false;

			// Start the actual cleanup / closing process for the cursors and
			// make sure that we reflect which cursors we will want to reopen
			// for when onVodDatabaseReopen is eventually called
			if( vodSeriesByChannelResult != null ) {
				reopenChannel = true;
				// The activity stops managing the cursor before it is closed, and the isClosed
				// check keeps an already closed cursor from being closed again.
				stopManagingCursor(vodSeriesByChannelResult);
				if (!vodSeriesByChannelResult.isClosed())
					vodSeriesByChannelResult.close();
				// Nulling the field makes the setup*IfNecessary methods start a fresh fetch if the
				// user switches tabs before the database reopens.
				vodSeriesByChannelResult = null;
			}

			if( vodSeriesByAlphaResult != null ) {
				reopenAlpha = true;
				stopManagingCursor(vodSeriesByAlphaResult);
				if (!vodSeriesByAlphaResult.isClosed())
					vodSeriesByAlphaResult.close();
				
				vodSeriesByAlphaResult = null;
			}
			
			if( vodSeriesByAlphaStreamResult != null ) {
				reopenAlphaStream = true;
				stopManagingCursor(vodSeriesByAlphaStreamResult);
				if(!vodSeriesByAlphaStreamResult.isClosed())
					vodSeriesByAlphaStreamResult.close();
				vodSeriesByAlphaStreamResult = null;
			}
			
			if( vodSeriesByChannelStreamResult != null ) {
				reopenChannelStream = true;
				stopManagingCursor(vodSeriesByChannelStreamResult);
				if(!vodSeriesByChannelStreamResult.isClosed())
					vodSeriesByChannelStreamResult.close();
				vodSeriesByChannelStreamResult = null;
			}
		}
		
		@Override
		public void onVodDatabaseReopen() {
			
			// Reopen only the cursors that were open when the
			// database was closed so we try to match what the
			// user was looking at already
			if (reopenAlpha) {
				// Each reopen uses the filter fields as they are now. Errors are posted to the
				// application's uiThread so that ErrorHandler runs there. When a reopen fails the
				// field stays null, so the adapter below is given a null cursor, and selecting the
				// tab later starts a fetch task.
				try {
					vodSeriesByAlphaResult = u.getDataManager().getVodSeriesByAlpha(deviceMask, allShowsVisible, isDownloadable, isStreamable,
							dlBasicPkgFlags, dlGenrePkgFlags, strBasicPkgFlags, strGenrePkgFlags);
					startManagingCursor(vodSeriesByAlphaResult);
				} catch (final Exception e) {
					u.getApplication().uiThread.post(new Runnable() {
						@Override
						public void run() {
							ErrorHandler.handleException(LibraryActivity.this, e);
						}
					});
				}	
			}

			if (reopenChannel) {
				try {
					vodSeriesByChannelResult = u.getDataManager().getVodSeriesByChannel(deviceMask, allShowsVisible, isDownloadable,
							isStreamable, dlBasicPkgFlags, dlGenrePkgFlags, strBasicPkgFlags, strGenrePkgFlags);
					startManagingCursor(vodSeriesByChannelResult);
				} catch (final Exception e) {
					u.getApplication().uiThread.post(new Runnable() {
						@Override
						public void run() {
							ErrorHandler.handleException(LibraryActivity.this, e);
						}
					});
				}
			}

			if( reopenAlphaStream ) {
				try {
					vodSeriesByAlphaStreamResult = u.getDataManager().getVodSeriesByAlphaStream(deviceMask, allShowsVisible, isDownloadable,
							isStreamable, dlBasicPkgFlags, dlGenrePkgFlags, strBasicPkgFlags, strGenrePkgFlags);
					startManagingCursor(vodSeriesByAlphaStreamResult);
				} catch (final Exception e) {
					u.getApplication().uiThread.post(new Runnable() {
						@Override
						public void run() {
							ErrorHandler.handleException(LibraryActivity.this, e);
						}
					});
				}
			}

			if( reopenChannelStream ) {
				try {
					vodSeriesByChannelStreamResult = u.getDataManager().getVodSeriesByChannelStream(deviceMask, allShowsVisible, isDownloadable,
							isStreamable, dlBasicPkgFlags, dlGenrePkgFlags, strBasicPkgFlags, strGenrePkgFlags);
					startManagingCursor(vodSeriesByChannelStreamResult);
				} catch (final Exception e) {
					u.getApplication().uiThread.post(new Runnable() {
						@Override
						public void run() {
							ErrorHandler.handleException(LibraryActivity.this, e);
						}
					});
				}
			}
			
			// This runnable will make sure is running on the UiThread
			// without the use of the handler or anything like that
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// When useAlpha is null there was no adapter to reuse, so the list is cleared
					// with setAdapter(null). Otherwise the existing adapter is kept and given the
					// reopened cursor, which may be null if that reopen failed.
					VodSeriesAdapter alphaAdapt = (VodSeriesAdapter)libraryListView.getAdapter();
					VodSeriesStreamAdapter alphaStreamAdapt = (VodSeriesStreamAdapter)streamNowListView.getAdapter();
					
					// Point the adapters at the reopened cursors
					if( useAlpha == null )
						libraryListView.setAdapter(null);
					else if( useAlpha )
						alphaAdapt.setCursor(vodSeriesByAlphaResult);
					else 
						alphaAdapt.setCursor(vodSeriesByChannelResult);

					// The Stream Now list follows the same three-way choice, driven by
					// useAlphaStream.
					if( useAlphaStream == null )
						streamNowListView.setAdapter(null);
					else if( useAlphaStream )
						alphaStreamAdapt.setCursor(vodSeriesByAlphaStreamResult);
					else
						alphaStreamAdapt.setCursor(vodSeriesByChannelStreamResult);
					
					// Adapters already on the screen don't need to be recreated but just
					// updated with the new cursor
					if( alphaAdapt != null ) alphaAdapt.notifyDataSetChanged();
					if( alphaStreamAdapt != null ) alphaStreamAdapt.notifyDataSetChanged();
					
				}
			});
			
		}
	};

	// Do you presently want to sort by series name or viewer's channel number?
	private boolean sortOrder = SORT_ORDER_NAME;
	/**
	 * SORT_ORDER_NAME is false and SORT_ORDER_CHANNEL is true, which matches the toggle's checked
	 * state: setSortOrder receives isChecked, so an unchecked toggle sorts by name and a checked
	 * one sorts by channel.
	 */
	private static final boolean SORT_ORDER_NAME = false;
	private static final boolean SORT_ORDER_CHANNEL = true;

	// Same as above exact sortOrder but just for the stream
	private boolean sortOrderStream = SORT_ORDER_NAME;
	
	// Handles writing 'Watch Now' UI
	private WatchNowContentController watchNowController;
	
	// Logo Image cache
	private SeriesLogoDownloadCache logoDownloadCache;
	
	// Async tasks
	private FetchVodSeriesByAlphaTask currentVodAlphaTask;
	/**
	 * Each task field is non-null while its fetch runs and is set back to null in the task's
	 * onFinish or onCancelled. The setup*IfNecessary methods check it so that a second fetch of
	 * the same cursor is not started while one is running.
	 */
	private FetchVodSeriesByAlphaStreamTask currentVodAlphaStreamTask;
	private FetchVodSeriesByChannelStreamTask currentVodChannelStreamTask;
	private FetchVodSeriesByChannelTask currentVodChannelTask;
	
	/**
	 * The frame that holds the tab content; onCreate adds the Watch Now and Stream Now layouts to
	 * it before the tabs are created, so the tab specs can find their content views by id.
	 */
	private FrameLayout tabcontent;
	private View watchNowContent;
	private View streamNowContent;
	private View noSdCard;

	/**
	 * These tags name the tabs when they are created and are compared in onTabChanged,
	 * setSortOrder and onStart; a retained instance's current tag is restored through them.
	 */
	private static final String TAB_TAG_LIBRARY = "library";
	private static final String TAB_TAG_WATCH_NOW = "watchNow";
	private static final String TAB_TAG_STREAM_NOW = "streamNow";

	private ListView libraryListView;
	private ListView streamNowListView;
	private TextView sortOrderTextView;
	private TextCompoundButton sortOrderButton;
	private TextView sortOrderStreamTextView;
	private TextCompoundButton sortOrderStreamButton;
	private Button filterOptionsButton;
	
	// Display position has to be read/written
	// during the proper activity life cycle events
	// and initialized here
	public int libraryTopPosition = -1;
	public int streamNowTopPosition = -1;
	
	/**
	 * Only Category rows open the episode list, passing the series under the extra key "Category";
	 * GroupCount header rows fall through and nothing happens.
	 */
	private AdapterView.OnItemClickListener libraryListItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View clickedView, int position, long itemId) {
			Object item = ((Adapter)parent.getAdapter()).getItem(position);
			if (item instanceof Category) {
				Category seriesCategory = (Category)item;
				
				Intent i = new Intent(LibraryActivity.this, AvailableEpisodeListActivity.class);
				i.putExtra("Category", seriesCategory);
				startActivity(i);				
			} 
		}		
	};
	
	/**
	 * Behaves the same as the library listener, but for rows of the Stream Now list.
	 */
	private AdapterView.OnItemClickListener streamNowListItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View clickedView, int position, long itemId) {
			Object item = ((Adapter)parent.getAdapter()).getItem(position);
			if (item instanceof Category) {
				Category seriesCategory = (Category)item;
				
				Intent i = new Intent(LibraryActivity.this, AvailableEpisodeListActivity.class);
				i.putExtra("Category", seriesCategory);
				startActivity(i);				
			} 
		}		
	};
	
	/**
	 * Turns automatic logo loading off while the list flings and loads logos for the visible rows
	 * once it comes to rest. haveLoaded limits the onScroll-triggered load to a single time for
	 * this listener.
	 */
	private AbsListView.OnScrollListener libraryListScrollListener = new AbsListView.OnScrollListener() {
		private int lastScrollState = SCROLL_STATE_IDLE;
		private boolean haveLoaded = false;
		
		@Override
		public void onScrollStateChanged(AbsListView listView, int scrollState) {
			if(scrollState == SCROLL_STATE_IDLE
			|| scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				// The idle and touch-scroll states keep automatic loading on, and only the
				// remaining state, fling, turns it off. On reaching idle the rows now on screen
				// are fetched explicitly.
				logoDownloadCache.setAutoLoadImages(true);
				if(scrollState == SCROLL_STATE_IDLE) {
					fetchImagesForVisibleRows(listView);
				}				
			} else {
				logoDownloadCache.setAutoLoadImages(false);
			}
			lastScrollState = scrollState;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			Log.d(TAG, "onScroll completed");
			// The first onScroll call that arrives while the list is still idle loads logos for
			// the rows first shown, since no scroll-state change has happened yet to trigger a
			// load.
			if(lastScrollState == SCROLL_STATE_IDLE) {
				if(!haveLoaded) {
					haveLoaded = true;
					Log.d(TAG, "scrolling appears to have stopped");
					fetchImagesForVisibleRows(view);
				}
			}
		}		
	};
	
	/**
	 * Uses the same logic as libraryListScrollListener with its own state. Both lists share
	 * logoDownloadCache, so a fling in either list turns automatic loading off for both.
	 */
	private AbsListView.OnScrollListener streamNowListScrollListener = new AbsListView.OnScrollListener() {
		private int lastScrollState = SCROLL_STATE_IDLE;
		private boolean haveLoaded = false;
		
		@Override
		public void onScrollStateChanged(AbsListView listView, int scrollState) {
			if(scrollState == SCROLL_STATE_IDLE
			|| scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				logoDownloadCache.setAutoLoadImages(true);
				if(scrollState == SCROLL_STATE_IDLE) {
					fetchImagesForVisibleRows(listView);
				}				
			} else {
				logoDownloadCache.setAutoLoadImages(false);
			}
			lastScrollState = scrollState;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			Log.d(TAG, "onScroll completed");
			if(lastScrollState == SCROLL_STATE_IDLE) {
				if(!haveLoaded) {
					haveLoaded = true;
					Log.d(TAG, "scrolling appears to have stopped");
					fetchImagesForVisibleRows(view);
				}
			}
		}		
	};
	
	/**
	 * For Library and Stream Now, the sort-order field of that tab decides which cursor to show,
	 * through the setup*IfNecessary methods: they reuse an existing cursor, start a fetch, or wait
	 * for the fetch already running. Watch Now hands its update to the application's
	 * runOnQpLibraryStart.
	 */
	private TabHost.OnTabChangeListener onTabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			if(tabId.equals(TAB_TAG_LIBRARY)) {
				if(sortOrder == SORT_ORDER_CHANNEL) {
					setupSeriesByChannelUIIfNecessary();
				} else {
					setupSeriesByAlphaUIIfNecessary();
				}								
			} else if (tabId.equals(TAB_TAG_WATCH_NOW)) {
				u.getApplication().runOnQpLibraryStart(new Runnable() {
					@Override
					public void run() {
						watchNowController.update();
					}
				});
			} else if (tabId.equals(TAB_TAG_STREAM_NOW)) {
				if (sortOrderStream == SORT_ORDER_CHANNEL) {
					setupSeriesByChannelStreamUIIfNecessary();
				} else {
					setupSeriesByAlphaStreamUIIfNecessary();
				}
			}
		}		
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Everything below that touches the data manager, the application or the progress dialog
		// goes through u, so this assignment must come first.
		u = ActivityUtils.get(this);
		ATTUverseApplication app = u.getApplication();

		// The listener is registered before any cursor exists so that no close or reopen event is
		// missed; onDestroy removes it.
		u.getDataManager().addListener(dataManagerListener);
		
		// The User object inside the uverse application
		// keeps track of the user's packages for
		// download AND stream items
		User user = app.getUser_2();
		// With no user, the package flags stay null and deviceMask keeps its default of 1.
		if( user != null )
		{
			dlBasicPkgFlags = user.getDlBasicPkgFlags(); 			//Basic Download packages the user owns
			dlGenrePkgFlags = user.getDlGenrePkgFlags();			//Genre Download packages the user owns
			strBasicPkgFlags = user.getStrBasicPkgFlags();			//Basic Stream packages the user owns
			strGenrePkgFlags = user.getStrGenrePkgFlags();			//Genre Stream packages the user owns
			deviceMask = user.getDeviceMask();						// Device mask for querying database
			 
		} 

		// Set the user preferences for the sort of output we desire
		allShowsVisible = app.isVODLibraryAllShowsVisible();
		isDownloadable = app.isVODLibraryDownloadableVisible();
		isStreamable = app.isVODLibraryStreamableVisible();
		
		// One cache serves both adapters, the Watch Now controller and the scroll listeners;
		// onStart fills it from the retained instance's cache when there is one.
		logoDownloadCache = new SeriesLogoDownloadCache(this, u.getApplication().uiThread);
		
		// Ask for the window title feature before attaching the layout and custom title to the window.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.vod_library_activity);
		
		// custom title.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
		        R.layout.default_title);
		
		TextView tv = (TextView) findViewById(R.id.titleText);
        tv.setText(R.string.watch_title);
		
		// The Watch Now and Stream Now layouts are added to the tab content frame here because the
		// tab specs below refer to view ids inside them; the Library content id has to come from
		// the activity layout itself.
		tabcontent = (FrameLayout) findViewById(android.R.id.tabcontent);
		watchNowContent = getLayoutInflater().inflate(R.layout.vod_watch_now_tab_content, null);
		watchNowController = new WatchNowContentController(this, watchNowContent, logoDownloadCache);
		tabcontent.addView(watchNowContent);
		streamNowContent = getLayoutInflater().inflate(R.layout.vod_stream_now_tab_content, null);
		tabcontent.addView(streamNowContent);
		noSdCard = getLayoutInflater().inflate(R.layout.about, null);
		
		TabHost tabHost = getTabHost();

		// Tabs are added in the order Watch Now, Stream Now, Library, and TabHost makes the first
		// tab added the current one, so Watch Now is the default.
		TabHost.TabSpec spec = tabHost.newTabSpec(TAB_TAG_WATCH_NOW)
			.setIndicator(prepareTabView(getResources().getString(R.string.watch_now)))
			.setContent(R.id.vod_watch_now_tab_content);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec(TAB_TAG_STREAM_NOW)
			.setIndicator(prepareTabView(getResources().getString(R.string.stream_now)))
			.setContent(R.id.vod_stream_now_tab_content);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec(TAB_TAG_LIBRARY)
			.setIndicator(prepareTabView(getResources().getString(R.string.library)))
			.setContent(R.id.vod_library_tab_content);

		tabHost.addTab(spec);
		
		// The listener is attached only after all tabs are added, so the automatic selection of
		// the first tab while adding does not run it.
		tabHost.setOnTabChangedListener(onTabChangeListener);
		
		// Setup the library list adapter and attach the
		// relevant listeners
		libraryListView = (ListView)findViewById(R.id.vod_library_list);
		libraryListView.setEmptyView(findViewById(R.id.vod_library_empty_view));
		libraryListView.setOnScrollListener(libraryListScrollListener);
		libraryListView.setOnItemClickListener(libraryListItemClickListener);

		// Setup the stream now list adapter and attach the 
		// relevant listeners also
		streamNowListView = (ListView)findViewById(R.id.vod_stream_now_list);
		streamNowListView.setEmptyView(findViewById(R.id.vod_stream_now_empty_view));
		streamNowListView.setOnScrollListener(streamNowListScrollListener);
		streamNowListView.setOnItemClickListener(streamNowListItemClickListener);
		
		// find views and set listeners.
		sortOrderTextView = (TextView)findViewById(R.id.sortOrderTextView);
		sortOrderButton = (TextCompoundButton)findViewById(R.id.sortOrderButton);
		sortOrderStreamTextView = (TextView)findViewById(R.id.sortOrderStreamTextView);
		sortOrderStreamButton = (TextCompoundButton)findViewById(R.id.sortOrderStreamButton);
		
		// Retrieve the last instance state if it exist and copy off the
		// states to what we need in "onCreate"
		LibraryActivity lastInstance = (LibraryActivity) getLastNonConfigurationInstance();
		if( lastInstance != null )
		{
			// Because the toggles' listeners are attached only further down, restoring their
			// checked state here does not call setSortOrder; onStart applies the old sort orders
			// itself.
			sortOrderButton.setChecked( lastInstance.getSortOrderState() );
			sortOrderStreamButton.setChecked( lastInstance.getSortOrderStreamState() );
			
			// display position also needs to be considered
			libraryTopPosition = lastInstance.libraryTopPosition;
			streamNowTopPosition = lastInstance.streamNowTopPosition;
		}
	
		// Both toggles go through setSortOrder, which tells them apart by the button's view id.
		sortOrderButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setSortOrder(isChecked, buttonView.getId());
			}
		});

		sortOrderStreamButton.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setSortOrder(isChecked, buttonView.getId());
			}
		});
		
		// filter options button
		filterOptionsButton = (Button)findViewById(R.id.filterOptionsButton);
		filterOptionsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The filter preferences chosen there are read back from the application each time
				// onStart runs.
				Intent intent = new Intent(LibraryActivity.this, FilterOptions.class);	
				startActivity(intent);
			}
		});	
		
		// Update Watch Now Tab.  (always default tab)
		u.getApplication().runOnQpLibraryStart(new Runnable() {
			@Override
			public void run() {
				watchNowController.update();				
			}
		});	
	}
	// returning the last LibraryActivity instance so
	// we can properly save off the sort orders
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Hands the whole activity to the next instance, which reads its cursors, logo cache,
		// current tab, sort toggles and list positions in onCreate and onStart.
		return this;
	}

	// Return the state of sortOrderButton
	boolean getSortOrderState()
	{
		return sortOrderButton.isChecked();
	}
	
	// Return the state of sortOrderStreamButton
	boolean getSortOrderStreamState()
	{
		return sortOrderStreamButton.isChecked();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		ATTUverseApplication app = u.getApplication();
		
		// Pull any necessary Results Cursors from the last instance 
		// that we have 
		LibraryActivity old = (LibraryActivity)getLastNonConfigurationInstance();
		
		// Set the flags that'll be shared between
		// our different search results
		User user = app.getUser_2();
		if( user != null )
		{
			dlBasicPkgFlags = user.getDlBasicPkgFlags(); 			//Basic Download packages the user owns
			dlGenrePkgFlags = user.getDlGenrePkgFlags();			//Genre Download packages the user owns
			strBasicPkgFlags = user.getStrBasicPkgFlags();			//Basic Stream packages the user owns
			strGenrePkgFlags = user.getStrGenrePkgFlags();			//Genre Stream packages the user owns
			deviceMask = user.getDeviceMask();						// Device mask for querying database

		}
		
		// Set the user preference flags
		allShowsVisible = app.isVODLibraryAllShowsVisible();
		isDownloadable = app.isVODLibraryDownloadableVisible();
		isStreamable = app.isVODLibraryStreamableVisible();
		
		// Just copy all the cursors from the old instance
		// to the new instance
		if( old != null ) {
			Log.d(TAG, "Starting from a previous instance");
			
			// Copy the 4 search cursors out of
			// the old instance. Nulling them
			// if closed from database update
			vodSeriesByAlphaResult = old.getVodSeriesByAlphaResult();
			if( vodSeriesByAlphaResult != null && vodSeriesByAlphaResult.isClosed() )
				vodSeriesByAlphaResult = null;
			
			vodSeriesByChannelResult = old.getVodSeriesByChannelResult();
			if( vodSeriesByChannelResult != null && vodSeriesByChannelResult.isClosed() )
				vodSeriesByChannelResult = null;
			
			vodSeriesByAlphaStreamResult = old.getVodSeriesByAlphaStreamResult();
			if( vodSeriesByAlphaStreamResult != null && vodSeriesByAlphaStreamResult.isClosed() )
				vodSeriesByAlphaStreamResult = null;
			
			vodSeriesByChannelStreamResult = old.getVodSeriesByChannelStreamResult();
			if( vodSeriesByChannelStreamResult != null && vodSeriesByChannelStreamResult.isClosed() )
				vodSeriesByChannelStreamResult = null;
			
			logoDownloadCache.copyFrom( old.getLogoDownloadCache() );
			
			// Setting the tab runs onTabChangeListener, which may build that tab's list from the
			// copied cursors or start a fetch.
			getTabHost().setCurrentTabByTag(old.getCurrentTabTag());
			
			if(app.isExternalStorageAvailable()
			&& app.isExternalStorageWriteable()) {

				// Each setSortOrder call builds a list only if its tab is current and always
				// stores the order. The other tab's list is then built by onTabChanged when that
				// tab is selected.
				setSortOrder(old.getSortOrder(), R.id.sortOrderButton);
				setSortOrder(old.getSortOrderStream(), R.id.sortOrderStreamButton);
									
				watchNowController.update();
			} else {	// No SD Card or not writeable
				setupUIForNoSDCard();
			}
		} else {
			Log.d(TAG, "Starting fresh; no previous instance");
			
			// Read the preference for this first activity.
			String action = getIntent().getAction();
			// -1 stands for a missing extra; only values above zero take effect below.
			Integer  force_value = getIntent().getIntExtra(FORCE_ACTION_BROWSE, -1);
			if ((action != null) && (action.equals(ACTION_BROWSE))) {
				// Must be coming from Stream/Download button, select the Library tab. 
				getTabHost().setCurrentTabByTag(TAB_TAG_LIBRARY);
			} else if ((action != null) && (action.equals(ACTION_WATCH_NOW))) {
				// Must be coming from Watch Now button, select the Watch Now tab. 
				getTabHost().setCurrentTabByTag(TAB_TAG_WATCH_NOW);
			} else if ((action != null) && (action.equals(ACTION_STREAM_NOW)))  {
				// Must be coming from Stream Now button, select the Stream Now tab. 
				getTabHost().setCurrentTabByTag(TAB_TAG_STREAM_NOW);
			} else if (force_value > 0) { // We have been commanded to go to the library tab.
				getTabHost().setCurrentTabByTag(TAB_TAG_LIBRARY);
				// Zap that flag.
				getIntent().removeExtra(FORCE_ACTION_BROWSE);
			}			
			// NOTE: none of the above 'if's will occur on the android.intent.action.MAIN action (aka default).
			// So Watch Now will be the default tab. (As it should be)
			
			if(app.isExternalStorageAvailable()
			&& app.isExternalStorageWriteable()) {
				// Only the current tab's list is loaded here; the other list is loaded when its
				// tab is first selected, through onTabChangeListener.
				if(getTabHost().getCurrentTabTag().equals(TAB_TAG_LIBRARY)) {
					// Fetches either "vodSeriesByAlpha" or "vodSeriesByChannel", depending on "sortOrder"
					try {
						// When checkVodDatabase() is true, the query runs right here on the UI
						// thread and the list is built at once. Otherwise
						// FetchVodSeriesByAlphaTask runs in the background behind the progress
						// dialog and builds the by-name list when it succeeds.
						if (u.getDataManager().checkVodDatabase()) {
							// Insert into vodSeriesByAlphaResult cursor
							if(!getSortOrder()) {
								vodSeriesByAlphaResult = u.getDataManager().getVodSeriesByAlpha(deviceMask, allShowsVisible, isDownloadable, isStreamable,
										dlBasicPkgFlags, dlGenrePkgFlags, strBasicPkgFlags, strGenrePkgFlags);
								setupUIForVodSeriesByAlpha();
							} else { // Insert into vodSeriesByChannelResult cursor
								vodSeriesByChannelResult = u.getDataManager().getVodSeriesByChannel(deviceMask, allShowsVisible, isDownloadable, isStreamable,
										dlBasicPkgFlags, dlGenrePkgFlags, strBasicPkgFlags, strGenrePkgFlags);
								setupUIForVodSeriesByChannel();
							}
						} else {
							// Fetch the VOD series in the background
							Log.d(TAG, "Starting fresh with a new VodSeriesByAlpha task");
							currentVodAlphaTask = new FetchVodSeriesByAlphaTask(this);
							currentVodAlphaTask.execute();							
						}
						
					} catch (Exception e) {
						// The failure is both shown to the user and logged, and no adapter is set
						// for this list in this path.
						ErrorHandler.handleException(this, e);
						Log.e(TAG, "Error while attempting to fetch vod series cursor", e);
					}
				} else if (getTabHost().getCurrentTabTag().equals(TAB_TAG_STREAM_NOW)){
					try {
						if (u.getDataManager().checkVodDatabase()) {
							// Insert into vodSeriesByAlphaStream cursor 
							if (!getSortOrderStream()) {
								vodSeriesByAlphaStreamResult = u.getDataManager().getVodSeriesByAlphaStream(deviceMask, allShowsVisible, isDownloadable,
										isStreamable, dlBasicPkgFlags, dlGenrePkgFlags, strBasicPkgFlags, strGenrePkgFlags);
								setupUIForVodSeriesByAlphaStream();
							} else { //Insert into vodSeriesByChannelStream cursor
								vodSeriesByChannelStreamResult = u.getDataManager().getVodSeriesByChannelStream(deviceMask, allShowsVisible, isDownloadable,
										isStreamable, dlBasicPkgFlags, dlGenrePkgFlags, strBasicPkgFlags, strGenrePkgFlags);
								setupUIForVodSeriesByChannelStream();
							}
						} else {
							// Fetch the VOD series in the background
							Log.d(TAG, "Starting fresh with a new VodSeriesByAlphaStream task");
							currentVodAlphaStreamTask = new FetchVodSeriesByAlphaStreamTask(this);
							currentVodAlphaStreamTask.execute();
						}
					} catch (Exception e) {
						ErrorHandler.handleException(this, e);
						Log.e(TAG, "Error while attempting to fetch vod series cursor", e);
					}
										
				} else { // "android.intent.action.MAIN", not cached, and the sd card exists.  
					watchNowController.update();
				}
			} else { // android.intent.action.MAIN AND no SD Card.
				setupUIForNoSDCard();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Do our best to keep track of the display
		// position so the app doesn't lose the user's place.
		
		libraryTopPosition = ListViewUtils.getTopPosition(libraryListView);
		streamNowTopPosition = ListViewUtils.getTopPosition(streamNowListView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set the top positions for each of the
		// list views
		ListViewUtils.setTopPosition(libraryListView, libraryTopPosition);
		ListViewUtils.setTopPosition(streamNowListView, streamNowTopPosition);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses the shared progress dialog and cancels any running fetch. Each task's
		// onCancelled clears its field, so setup can start a fresh fetch the next time.
		u.cancelProgressDialog();
		if (currentVodAlphaTask != null) currentVodAlphaTask.cancel(true);
		if (currentVodChannelTask != null) currentVodChannelTask.cancel(true);
		if (currentVodAlphaStreamTask != null) currentVodAlphaStreamTask.cancel(true);
		if (currentVodChannelStreamTask != null) currentVodChannelStreamTask.cancel(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener added in onCreate so the data manager no longer calls into this
		// activity.
		u.getDataManager().removeListener(dataManagerListener);		
	}
	
	@Override
	public void onLowMemory() {
		Log.w(TAG, "Got low memory notification");
		super.onLowMemory();
	}
	
	public boolean getSortOrder() {
		return sortOrder;
	}
	
	public boolean getSortOrderStream() {
		return sortOrderStream;
	}
	
	/**
	 * ButtonID picks the target: the id of sortOrderButton means Library, and any other id means
	 * Stream Now. The list is rebuilt only when that tab is current, but the field is stored
	 * either way for onTabChanged to use later. Example: checking the Library toggle while Library
	 * is showing and vodSeriesByChannelResult is null starts FetchVodSeriesByChannelTask, whose
	 * onSucceed then builds the list.
	 */
	public void setSortOrder(boolean sortOrder, int ButtonID) {
		if(ButtonID == R.id.sortOrderButton) {
			if(getTabHost().getCurrentTabTag().equals(TAB_TAG_LIBRARY)) {
				if(sortOrder == SORT_ORDER_NAME) {
					setupSeriesByAlphaUIIfNecessary();
				} else {
					setupSeriesByChannelUIIfNecessary();
				}
			}
			this.sortOrder = sortOrder;
		} else {
			if(getTabHost().getCurrentTabTag().equals(TAB_TAG_STREAM_NOW)) {
				if(sortOrder == SORT_ORDER_NAME) {	// Same as non-stream
					setupSeriesByAlphaStreamUIIfNecessary();
				} else {
					setupSeriesByChannelStreamUIIfNecessary();
				}
			}
			this.sortOrderStream = sortOrder;
		}
	}
	
	/**
	 * There are three outcomes: an existing cursor is reused right away, a task is started if none
	 * is running, or, while a task is running, the call only logs, because that task's onSucceed
	 * will build the list.
	 */
	private void setupSeriesByAlphaUIIfNecessary() {
		if (vodSeriesByAlphaResult != null) {
			setupUIForVodSeriesByAlpha();
		} else if (currentVodAlphaTask == null) {
			Log.d(TAG, "Starting VodSeriesByAlphaTask from setSortOrder");
			currentVodAlphaTask = new FetchVodSeriesByAlphaTask(this);
			currentVodAlphaTask.execute();
		} else {
			Log.w(TAG, "Not fetching series by Alpha because task appears to be running: "+currentVodAlphaTask);
		}		
	}
	
	/**
	 * Follows the same three-way rule as setupSeriesByAlphaUIIfNecessary, for the Stream Now
	 * by-name cursor and currentVodAlphaStreamTask.
	 */
	private void setupSeriesByAlphaStreamUIIfNecessary() {
		if (vodSeriesByAlphaStreamResult != null) {
			setupUIForVodSeriesByAlphaStream();
		} else if (currentVodAlphaStreamTask == null) {
			Log.d(TAG, "Starting VodSeriesByAlphaStreamTask");
			currentVodAlphaStreamTask = new FetchVodSeriesByAlphaStreamTask(this);
			currentVodAlphaStreamTask.execute();
		} else {
			Log.w(TAG, "Not fetching series by Alpha Stream because task appears to be running: "+currentVodAlphaStreamTask);
		}
	}
	
	/**
	 * Follows the same three-way rule, for the library by-channel cursor and
	 * currentVodChannelTask.
	 */
	private void setupSeriesByChannelUIIfNecessary() {
		if(vodSeriesByChannelResult != null) {
			setupUIForVodSeriesByChannel();
		} else if (currentVodChannelTask == null) {
			currentVodChannelTask = new FetchVodSeriesByChannelTask(this);
			currentVodChannelTask.execute();
		} else {
			Log.w(TAG, "Not fetching series by Channel because task appears to be running: "+currentVodChannelTask);
		}		
	}
		
	/**
	 * Follows the same three-way rule, for the Stream Now by-channel cursor and
	 * currentVodChannelStreamTask.
	 */
	private void setupSeriesByChannelStreamUIIfNecessary() {
		if (vodSeriesByChannelStreamResult != null) {
			setupUIForVodSeriesByChannelStream();
		} else if (currentVodChannelStreamTask == null) {
			currentVodChannelStreamTask = new FetchVodSeriesByChannelStreamTask(this);
			currentVodChannelStreamTask.execute();
		} else {
			Log.w(TAG, "Not fetching series by Channel Stream because task appears to be running: "+currentVodChannelStreamTask);
		}
	}
	
	/**
	 * Walks the list's attached child views, maps each one back to its adapter position and item,
	 * and asks the cache for the series logo and the channel logo. Here the channel Category is
	 * built only from the series' parent id and parent path, while getView uses
	 * getParentCategory(). GroupCount header rows are logged and skipped.
	 */
	private void fetchImagesForVisibleRows(AbsListView listView) {
		int childCount = listView.getChildCount();
		for(int i = 0; i < childCount; i++) {
			View v = listView.getChildAt(i);
			int position = listView.getPositionForView(v);

			Object item = listView.getItemAtPosition(position);
			if(!(item instanceof Category)) {
				Log.w(TAG, "Object at position "+position+" is not a Category, skipping logo");
			} else {
				Category cat = (Category)item;
				Category channelCat = new Category();
				channelCat.setCategoryID(cat.getParentCategoryID());
				channelCat.setPath(cat.getParentPath());
				// Rows whose views do not carry the tagged logo image views are skipped, one logo
				// at a time.
				ImageView seriesLogo = (ImageView)ViewUtils.getTag(v, R.id.seriesLogoImageView);
				if(seriesLogo != null) {
					logoDownloadCache.setImageForSeries(seriesLogo, cat, true);				
				}
				ImageView channelLogo = (ImageView)ViewUtils.getTag(v, R.id.channelLogoImageView);
				if(channelLogo != null) {
					logoDownloadCache.setImageForSeries(channelLogo, channelCat, true);
				}
			}
		}
	}
	
	// small accessors for other classes to reach.  
	public GroupedResultsCursor getVodSeriesByAlphaResult() {
		return vodSeriesByAlphaResult;
	}
	
	public GroupedResultsCursor getVodSeriesByAlphaStreamResult() {
		return vodSeriesByAlphaStreamResult;
	}
	
	public GroupedResultsCursor getVodSeriesByChannelResult() {
		return vodSeriesByChannelResult;
	}
	
	public GroupedResultsCursor getVodSeriesByChannelStreamResult() {
		return vodSeriesByChannelStreamResult;
	}
	
	public SeriesLogoDownloadCache getLogoDownloadCache() {
		return logoDownloadCache;
	}
	
	public String getCurrentTabTag() {
		return getTabHost().getCurrentTabTag();
	}
	
	// A package flag field that was never set counts as no packages.
	private static int maskOf(Integer flags) {
		// This keeps the adapters' bitwise tests from unboxing a null Integer, which would throw a
		// NullPointerException.
		return flags == null ? 0 : flags;
	}
	

	/**
	 * Renders the library list from a GroupedResultsCursor whose items are either GroupCount
	 * header rows, shown by name, or Category series rows. Each row type reuses convertView only
	 * when it is the matching view class, a TextView for headers and a RelativeLayout for series,
	 * and otherwise inflates a new view.
	 */
	private class VodSeriesAdapter extends GroupedObjectCursorAdapter {
		
		public VodSeriesAdapter(GroupedResultsCursor oc) {
			super(oc);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object item = getItem(position);
			View view = null;
			if(item instanceof GroupCount) {  
				GroupCount gc = (GroupCount)item;
				TextView groupView;
				if((convertView == null) || !(convertView instanceof TextView)) {
					groupView = (TextView)getLayoutInflater().inflate(R.layout.library_list_item_group, null);
				} else {
					groupView = (TextView)convertView;
				}
				groupView.setText(gc.getName());
				view = groupView;
			} else if(item instanceof Category) {
				// The parent category supplies the channel logo for the second image view.
				Category cat = (Category)item;
				Category channelCat = cat.getParentCategory();
				RelativeLayout seriesView;
				if((convertView == null) || !(convertView instanceof RelativeLayout)) {
					seriesView = (RelativeLayout)getLayoutInflater().inflate(R.layout.vod_library_list_item_series, null);
				} else {
					seriesView = (RelativeLayout)convertView;
				}
				TextView nameTextView = (TextView)ViewUtils.findTaggedViewById(seriesView, R.id.seriesNameTextView);
				ImageView seriesLogoImageView = (ImageView)ViewUtils.findTaggedViewById(seriesView, R.id.seriesLogoImageView);
				ImageView channelLogoImageView = (ImageView)ViewUtils.findTaggedViewById(seriesView, R.id.channelLogoImageView);
				
				TextView iconTextView = (TextView)ViewUtils.findTaggedViewById(seriesView, R.id.iconNameTextView);
				nameTextView.setText(cat.getName());
				
				// Watch flags: 1 = download, 2 = stream
				if( ( cat.getWatchFlags() & 3)
					== 3)
				{
					Integer resId = R.drawable.download_and_stream_indicator_small;
					if(resId != null) {
						Drawable icon = getResources().getDrawable(resId.intValue());						
						iconTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
					}
				} else if ( (cat.getWatchFlags() & 1) > 0 )
				{
					Integer resId = R.drawable.download_indicator_small;
					if(resId != null) {
						Drawable icon = getResources().getDrawable(resId.intValue());						
						iconTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
					}
				} else if ( (cat.getWatchFlags() & 2) > 0 )
				{
					Integer resId = R.drawable.stream_indicator_small;
					if(resId != null) {
						Drawable icon = getResources().getDrawable(resId.intValue());						
						iconTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
					}
				} else if( (cat.getWatchFlags() & 3)
						== 0) {
					iconTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}

				// Flag the series as not in the user's TV package when none of the
				// user's download or stream packages cover it.
				if((cat.getDownloadBasicPackageFlags() & maskOf(dlBasicPkgFlags)) != 0
				|| (cat.getDownloadGenrePackageFlags() & maskOf(dlGenrePkgFlags)) != 0
				|| (cat.getStreamBasicPackageFlags() & maskOf(strBasicPkgFlags)) != 0
				|| (cat.getStreamGenrePackageFlags() & maskOf(strGenrePkgFlags)) != 0) {
					// Example: a series with download basic flags 6 and a user with
					// dlBasicPkgFlags 4 share bit 4, so the row shows normally. When all four ANDs
					// are zero, including when every user flag is null, the row gets the yellow
					// not-in-package text on a half-transparent black background.
					iconTextView.setText(" ");
					iconTextView.setTextColor(Color.WHITE);
					// Both branches set the text, the color and the background because rows are
					// recycled; a reused row would otherwise keep the previous series' marking.
					seriesView.setBackgroundColor(0x00000000); //Clear
				} else {
					iconTextView.setText(getResources().getString(R.string.vod_library_not_in_your_tv_package));
					iconTextView.setTextColor(Color.YELLOW);
					seriesView.setBackgroundColor(0x80000000); //Black transparent
				}

				// Both image views are handed to the cache on every bind, recycled rows included.
				logoDownloadCache.setImageForSeries(seriesLogoImageView, cat);
				logoDownloadCache.setImageForSeries(channelLogoImageView, channelCat);
				view = seriesView;
			} else {
				Log.e(TAG, "got unknown object back from getItem(): "+item.getClass().getName());
			}
			return view;
		}
	}
	
	/**
	 * Renders rows the same way as VodSeriesAdapter, for the Stream Now list; the one difference
	 * is that header rows inflate list_item_group instead of library_list_item_group.
	 */
	private class VodSeriesStreamAdapter extends GroupedObjectCursorAdapter {
		
		public VodSeriesStreamAdapter(GroupedResultsCursor oc) {
			super(oc);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object item = getItem(position);
			View view = null;
			if(item instanceof GroupCount) {
				GroupCount gc = (GroupCount)item;
				TextView groupView;
				if ( (convertView == null) || !(convertView instanceof TextView)) {
					groupView = (TextView)getLayoutInflater().inflate(R.layout.list_item_group, null);
				} else {
					groupView = (TextView)convertView;
				}
				groupView.setText(gc.getName());
				view = groupView;
			} else if(item instanceof Category) {
				Category cat = (Category)item;
				Category channelCat = cat.getParentCategory();
				RelativeLayout seriesView;
				if (((convertView == null) || !(convertView instanceof RelativeLayout))) {
					seriesView = (RelativeLayout)getLayoutInflater().inflate(R.layout.vod_library_list_item_series, null);
				} else {
					seriesView = (RelativeLayout)convertView;
				}
				TextView nameTextView = (TextView)ViewUtils.findTaggedViewById(seriesView, R.id.seriesNameTextView);
				ImageView seriesLogoImageView = (ImageView)ViewUtils.findTaggedViewById(seriesView, R.id.seriesLogoImageView);
				ImageView channelLogoImageView = (ImageView)ViewUtils.findTaggedViewById(seriesView, R.id.channelLogoImageView);
				
				TextView iconTextView = (TextView)ViewUtils.findTaggedViewById(seriesView, R.id.iconNameTextView);
				nameTextView.setText(cat.getName());
				
				// Watch flags: 1 = download, 2 = stream
				if( ( cat.getWatchFlags() & 3)
					== 3)
				{
					Integer resId = R.drawable.download_and_stream_indicator_small;
					if(resId != null) {
						Drawable icon = getResources().getDrawable(resId.intValue());						
						iconTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
					}
				} else if ( (cat.getWatchFlags() & 1) > 0 )
				{
					Integer resId = R.drawable.download_indicator_small;
					if(resId != null) {
						Drawable icon = getResources().getDrawable(resId.intValue());						
						iconTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
					}
				} else if ( (cat.getWatchFlags() & 2) > 0 )
				{
					Integer resId = R.drawable.stream_indicator_small;
					if(resId != null) {
						Drawable icon = getResources().getDrawable(resId.intValue());						
						iconTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
					}
				} else if( (cat.getWatchFlags() & 3)
						  == 0)
				{
					iconTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}

				// Flag the series as not in the user's TV package when none of the
				// user's download or stream packages cover it.
				if((cat.getDownloadBasicPackageFlags() & maskOf(dlBasicPkgFlags)) != 0
				|| (cat.getDownloadGenrePackageFlags() & maskOf(dlGenrePkgFlags)) != 0
				|| (cat.getStreamBasicPackageFlags() & maskOf(strBasicPkgFlags)) != 0
				|| (cat.getStreamGenrePackageFlags() & maskOf(strGenrePkgFlags)) != 0)
				{
					iconTextView.setText(" ");
					iconTextView.setTextColor(Color.WHITE);
					seriesView.setBackgroundColor(0x00000000); //Clear
				} else {
					iconTextView.setText(getResources().getString(R.string.vod_library_not_in_your_tv_package));
					iconTextView.setTextColor(Color.YELLOW);
					seriesView.setBackgroundColor(0x80000000); //Black transparent
				}

				logoDownloadCache.setImageForSeries(seriesLogoImageView, cat);
				logoDownloadCache.setImageForSeries(channelLogoImageView, channelCat);
				view = seriesView;
			} else {
				Log.e(TAG, "got unknown object back from getItem(): "+item.getClass().getName());
			}
			return view;
		}
	}
	
	// Returns a View that has been inflated to use in a TabHost as the tab indicator view.
	private View prepareTabView(String text) {
        View view = LayoutInflater.from(this).inflate(R.layout.blue_tab_library, null);
        TextView tv = (TextView) view.findViewById(R.id.blueTabLibraryTextView);
        tv.setText(text);
        return view;
    }
	
	/**
	 * The four query results are library by name, Stream Now by name, library by channel and
	 * Stream Now by channel. Each is null until loaded. They are set by the direct queries in
	 * onStart, by a fetch task's onSucceed, by the reopen handler, or by copying from the retained
	 * instance, and they are nulled when the database closes.
	 */
	private GroupedResultsCursor vodSeriesByAlphaResult;
	private GroupedResultsCursor vodSeriesByAlphaStreamResult;
	private GroupedResultsCursor vodSeriesByChannelResult;
	private GroupedResultsCursor vodSeriesByChannelStreamResult;
	
	/**
	 * Needs vodSeriesByAlphaResult to be non-null. It registers the cursor with the activity, puts
	 * the result count into the sort label, and installs a new adapter every time it is called.
	 * The saved top position is then reapplied because setting a new adapter resets the list's
	 * scroll position.
	 */
	private void setupUIForVodSeriesByAlpha() {
		startManagingCursor(vodSeriesByAlphaResult);
		
		
		sortOrderTextView.setText(String.format(getResources().getString(R.string.vod_library_sort_description_name),
				vodSeriesByAlphaResult.getResultCount()));
		VodSeriesAdapter adapter = new VodSeriesAdapter(vodSeriesByAlphaResult);
		libraryListView.setAdapter(adapter);
		
		ListViewUtils.setTopPosition(libraryListView, libraryTopPosition);
	}
	
	/**
	 * Follows the same steps as setupUIForVodSeriesByAlpha, for the Stream Now list, its label and
	 * streamNowTopPosition; it needs vodSeriesByAlphaStreamResult to be non-null.
	 */
	private void setupUIForVodSeriesByAlphaStream() {
		startManagingCursor(vodSeriesByAlphaStreamResult);
		
		sortOrderStreamTextView.setText(String.format(getResources().getString(R.string.vod_library_sort_description_name),
				vodSeriesByAlphaStreamResult.getResultCount()));
		VodSeriesStreamAdapter adapter = new VodSeriesStreamAdapter(vodSeriesByAlphaStreamResult);
		streamNowListView.setAdapter(adapter);
		
		ListViewUtils.setTopPosition( streamNowListView, streamNowTopPosition);
	}
	
	/**
	 * Follows the same steps for the Stream Now list, using the by-channel label text; it needs
	 * vodSeriesByChannelStreamResult to be non-null.
	 */
	private void setupUIForVodSeriesByChannelStream()
	{
		startManagingCursor(vodSeriesByChannelStreamResult);
		
		sortOrderStreamTextView.setText(String.format(getResources().getString(R.string.vod_library_sort_description_channel),
				vodSeriesByChannelStreamResult.getResultCount()));
		VodSeriesStreamAdapter adapter = new VodSeriesStreamAdapter(vodSeriesByChannelStreamResult);
		streamNowListView.setAdapter(adapter);
		
		ListViewUtils.setTopPosition( streamNowListView, streamNowTopPosition);		
	}
	
	/**
	 * Follows the same steps for the library list, using the by-channel label text; it needs
	 * vodSeriesByChannelResult to be non-null.
	 */
	private void setupUIForVodSeriesByChannel() {
		startManagingCursor(vodSeriesByChannelResult);
		
		sortOrderTextView.setText(String.format(getResources().getString(R.string.vod_library_sort_description_channel),
				vodSeriesByChannelResult.getResultCount()));
		VodSeriesAdapter adapter = new VodSeriesAdapter(vodSeriesByChannelResult);
		libraryListView.setAdapter(adapter);
		
		ListViewUtils.setTopPosition(libraryListView, libraryTopPosition);
	}
	
	/**
	 * Puts Watch Now into its no-downloaded-shows state and shows a non-cancelable alert whose
	 * single button only closes it.
	 */
	private void setupUIForNoSDCard() {
		watchNowController.setupUIForNoDownloadedShows();
		// Alert the viewer of this problem.
		try {
			new AlertDialog.Builder(this)
				.setTitle(R.string.alert_title_no_sd_card)
				.setMessage(R.string.alert_desc_no_sd_card)
				.setCancelable(false)
				.setNeutralButton(R.string.alert_button_continue,
				new DialogInterface.OnClickListener() {
					// An empty handler is enough because an AlertDialog button dismisses the
					// dialog by itself.
					public void onClick(DialogInterface dialog, int whichButton) { }
				})
				.show();
		} catch (WindowManager.BadTokenException e) {
			// show() throws BadTokenException when the activity's window can no longer host a
			// dialog; in that case the alert is skipped and only logged.
			Log.d(TAG, "setupUIForNoSdCard.  invalid window token, aborting dialog show");
		}		
	}
	
	/**
	 * Loads the Stream Now by-name cursor off the UI thread. onPreExecute shows the shared
	 * progress dialog, and tryInBackground adds a temporary listener that feeds database download
	 * size and progress into that dialog while the query runs. onSucceed stores the cursor and
	 * builds the list, and onFinish or onCancelled closes the dialog and clears
	 * currentVodAlphaStreamTask.
	 */
	private class FetchVodSeriesByAlphaStreamTask extends MRAAsyncTask<Void, Integer, GroupedResultsCursor> {
		public FetchVodSeriesByAlphaStreamTask (Activity owner) {
			super(owner);
		}
		
		@Override
		protected void onPreExecute() {
			ProgressDialog p = u.getProgressDialog();
			p.setMessage("Loading...");
			p.show();
		}
		
		@Override
		protected GroupedResultsCursor tryInBackground(Void... params) throws Exception {
			DataManagerListener listener = new BaseDataManagerListener() {
				@Override
				public void onVodDatabaseDownloadStart(int max) {
					// A max of -1 or lower is ignored, leaving the dialog as it is. Otherwise the
					// max is applied through runOnUiThread, because a ProgressDialog must be
					// changed on the UI thread.
					if(max > -1) {
						final int r = max; 
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ProgressDialog p = u.getProgressDialog();
								p.setMax(r);
								p.setIndeterminate(false);								
							}
						});
					}
				}
				@Override
				public void onVodDatabaseDownloadProgress(int progress) {
					// publishProgress passes the value to onProgressUpdate below, which sets it on
					// the dialog.
					publishProgress(progress);
				}
			};
			DataManagerInterface dm = u.getDataManager();
			dm.addListener(listener);
			GroupedResultsCursor result;
			// The finally block removes the temporary listener even when the query throws, so it
			// does not stay registered with the data manager.
			try {
				result = dm.getVodSeriesByAlphaStream(deviceMask, allShowsVisible, isDownloadable,
						isStreamable, dlBasicPkgFlags, dlGenrePkgFlags, strBasicPkgFlags, strGenrePkgFlags);
			} finally {
				dm.removeListener(listener);
			}
			
			return result;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			u.getProgressDialog().setProgress(values[0]);
		}
		
		@Override
		protected void onSucceed(GroupedResultsCursor result) {
			vodSeriesByAlphaStreamResult = result;
			setupUIForVodSeriesByAlphaStream();
		}
		
		@Override
		protected void onFinish() {
			super.onFinish();
			ProgressDialog p = u.getProgressDialog();
			p.setMessage("Done.");
			p.dismiss();
			Log.d(TAG, "Finished fetching series by Alpha Stream, nulling task");
			// Clearing the field lets setupSeriesByAlphaStreamUIIfNecessary start a new fetch
			// later.
			currentVodAlphaStreamTask = null;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			u.cancelProgressDialog();
			Log.d(TAG, "CANCELLED fetching series by Alpha Stream, nulling task");
			currentVodAlphaStreamTask = null;
		}

	}
	
	/**
	 * Follows the same flow as FetchVodSeriesByAlphaStreamTask, for the library by-name cursor; it
	 * builds the library list and clears currentVodAlphaTask.
	 */
	private class FetchVodSeriesByAlphaTask extends MRAAsyncTask<Void, Integer, GroupedResultsCursor> {
		public FetchVodSeriesByAlphaTask (Activity owner) {
			super(owner);
		}
		
		@Override
		protected void onPreExecute() {
			ProgressDialog p = u.getProgressDialog();
			p.setMessage("Loading...");
			p.show();
		}
		
		@Override
		protected GroupedResultsCursor tryInBackground(Void... params) throws Exception {
			DataManagerListener listener = new BaseDataManagerListener() {
				@Override
				public void onVodDatabaseDownloadStart(int max) {
					if(max > -1) {
						final int r = max; 
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ProgressDialog p = u.getProgressDialog();
								p.setMax(r);
								p.setIndeterminate(false);								
							}
						});
					}
				}
				@Override
				public void onVodDatabaseDownloadProgress(int progress) {
					publishProgress(progress);
				}
			};
			DataManagerInterface dm = u.getDataManager();
			dm.addListener(listener);
			GroupedResultsCursor result;
			try {
				result = dm.getVodSeriesByAlpha(deviceMask, allShowsVisible, isDownloadable, isStreamable,
										dlBasicPkgFlags, dlGenrePkgFlags, strBasicPkgFlags, strGenrePkgFlags);
			} finally {
				dm.removeListener(listener);
			}
			
			return result;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			u.getProgressDialog().setProgress(values[0]);
		}
		
		@Override
		protected void onSucceed(GroupedResultsCursor result) {
			vodSeriesByAlphaResult = result;
			setupUIForVodSeriesByAlpha();
		}
		
		@Override
		protected void onFinish() {
			super.onFinish();
			ProgressDialog p = u.getProgressDialog();
			p.setMessage("Done.");
			p.dismiss();
			Log.d(TAG, "Finished fetching series by Alpha, nulling task");
			currentVodAlphaTask = null;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			u.cancelProgressDialog();
			Log.d(TAG, "CANCELLED fetching series by Alpha, nulling task");
			currentVodAlphaTask = null;
		}

	}
	
	/**
	 * Follows the same flow as FetchVodSeriesByAlphaStreamTask, for the Stream Now by-channel
	 * cursor; it clears currentVodChannelStreamTask.
	 */
	private class FetchVodSeriesByChannelStreamTask extends MRAAsyncTask<Void, Integer, GroupedResultsCursor> {
		public FetchVodSeriesByChannelStreamTask(Activity owner) {
			super(owner);
		}
		
		@Override
		protected void onPreExecute() {
			ProgressDialog p = u.getProgressDialog();
			p.setMessage("Loading...");
			p.show();
		}
		
		@Override
		protected GroupedResultsCursor tryInBackground(Void... params) throws Exception {
			DataManagerListener listener = new BaseDataManagerListener() {
				@Override
				public void onVodDatabaseDownloadStart(int max) {
					if(max > -1) {
						final int r = max; 
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ProgressDialog p = u.getProgressDialog();
								p.setMax(r);
								p.setIndeterminate(false);								
							}
						});
					}
				}
				@Override
				public void onVodDatabaseDownloadProgress(int progress) {
					publishProgress(progress);
				}
			};
			DataManagerInterface dm = u.getDataManager();
			dm.addListener(listener);
			GroupedResultsCursor result;
			try {
				result = dm.getVodSeriesByChannelStream(deviceMask, allShowsVisible, isDownloadable,
										isStreamable, dlBasicPkgFlags, dlGenrePkgFlags, strBasicPkgFlags, strGenrePkgFlags);
			} finally {
				dm.removeListener(listener);
			}
			
			return result;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			u.getProgressDialog().setProgress(values[0]);
		}
		
		@Override
		protected void onSucceed(GroupedResultsCursor result) {
			vodSeriesByChannelStreamResult = result;
			setupUIForVodSeriesByChannelStream();
		}
		
		@Override
		protected void onFinish() {
			super.onFinish();
			ProgressDialog p = u.getProgressDialog();
			p.setMessage("Done.");
			p.dismiss();
			Log.d(TAG, "Finished fetching series by Channel Stream, nulling task");
			currentVodChannelStreamTask = null;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			u.cancelProgressDialog();
			Log.d(TAG, "CANCELLED fetching series by Channel Stream, nulling task");
			currentVodChannelStreamTask = null;
		}

	}
	
	/**
	 * Follows the same flow for the library by-channel cursor, and also logs download start,
	 * progress and completion. Its onFinish catches a failing dismiss.
	 */
	private class FetchVodSeriesByChannelTask extends MRAAsyncTask<Void, Integer, GroupedResultsCursor> {
		public FetchVodSeriesByChannelTask(Activity owner) {
			super(owner);
		}
		
		@Override
		protected void onPreExecute() {
			ProgressDialog p = u.getProgressDialog();
			p.setMessage("Loading...");
			p.show();
		}
		
		@Override
		protected GroupedResultsCursor tryInBackground(Void... params) throws Exception {
			DataManagerListener listener = new BaseDataManagerListener() {
				@Override
				public void onVodDatabaseDownloadStart(int max) {
					Log.d(TAG, "VOD Database Download start");
					if(max > -1) {
						final int r = max;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ProgressDialog p = u.getProgressDialog();
								p.setMax(r);
								p.setIndeterminate(false);
							}
						});
					}
				}
				@Override
				public void onVodDatabaseDownloadProgress(int progress) {
					publishProgress(progress);
				}
				@Override
				public void onVodDatabaseDownloadComplete() {
					Log.d(TAG, "VOD Database Download complete");
				}
			};
			DataManagerInterface dm = u.getDataManager();
			dm.addListener(listener);
			GroupedResultsCursor result;
			try {
				result = dm.getVodSeriesByChannel(deviceMask, allShowsVisible, isDownloadable, isStreamable,
									dlBasicPkgFlags, dlGenrePkgFlags, strBasicPkgFlags, strGenrePkgFlags);
			} finally {
				dm.removeListener(listener);
			}
			
			return result;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			Log.d(TAG, "VOD Database Download progress = "+values[0]);
			u.getProgressDialog().setProgress(values[0]);
		}
		
		@Override
		protected void onSucceed(GroupedResultsCursor result) {
			vodSeriesByChannelResult = result;
			setupUIForVodSeriesByChannel();
		}
		
		@Override
		protected void onFinish() {
			super.onFinish();
			ProgressDialog p = u.getProgressDialog();
			p.setMessage("Done.");
			// dismiss() can throw IllegalArgumentException when the dialog's window is no longer
			// attached. It is logged and ignored so that currentVodChannelTask is still cleared
			// below; a field left set would stop any later by-channel fetch from starting.
			try {
				p.dismiss();
			} catch (IllegalArgumentException e) { 
				Log.w(TAG,"Ignoring exception, should be something about the window manager",e);
			}
			Log.d(TAG, "Finished fetching series by Channel, nulling task");
			currentVodChannelTask = null;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			u.cancelProgressDialog();
			Log.d(TAG, "CANCELLED fetching series by Channel, nulling task");
			currentVodChannelTask = null;
		}

	}
}
