/*
 * Shows the user's favorite shows and favorite channels on two tabs, and lets the user add or
 * delete entries in an edit mode. For shows, FetchFavoritesSchedule loads the channel list and the
 * favorite show summaries in the background. It keeps one airing and an episode count per series,
 * and setupListView turns that into a list grouped by first letter. Channels load only when their
 * tab is showing: FetchFavoriteChannelsByTunerPosition yields a cursor that ChannelsAdapter binds,
 * and ChannelLogoFetcher fills in the logos. Delete checkboxes, rotation and wipe animations show
 * edit state, and RemoveFavoriteSeries or the channel delete listener removes entries. Scroll
 * positions are saved in onPause and carried across configuration changes by retaining the
 * activity object.
 */
package com.att.android.uverse.activities.favorites;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.ATTUverseApplicationInterface;
import com.att.android.uverse.Channel;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseTabActivity;
import com.att.android.uverse.activities.browse.ChannelScheduleActivity;
import com.att.android.uverse.activities.browse.ShowDetailActivity;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.cursor.ChannelsResultsCursor;
import com.att.android.uverse.database.cursor.ObjectCursor;
import com.att.android.uverse.mra.ChannelLogoFetcher;
import com.att.android.uverse.mra.FavoriteShowsSummaryResult;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.ListViewUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.SortedKeyExtractor;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.widget.EditControlsController;
import com.att.android.uverse.widget.GroupedAdapter;
import com.att.android.uverse.widget.ImageViewStateDispatcher;
import com.att.android.uverse.widget.ObjectCursorAdapter;
import com.att.android.uverse.widget.TabBar;
import com.att.android.uverse.widget.TextCompoundButton;
import com.att.android.uverse.widget.WipeAnimatedDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Receives finished logo downloads through logoFetchCompleted. It registers with the shared
 * fetcher in onCreate and onStart and unregisters in onStop, so callbacks arrive only while the
 * activity is started.
 */
public class FavoritesActivity extends UverseTabActivity implements ChannelLogoFetcher.ChannelLogoListener {
	private static final String TAG = "FavoritesActivity";
	private static final String TAB_TAG_SHOWS = "shows";
	private static final String TAB_TAG_CHANNELS = "channels";

	
	/**
	 * Key under which the add-channels screen returns an ArrayList of Channel, read in
	 * onActivityResult.
	 */
	public static final String EXTRA_NEW_FAV_CHANNELS_LIST = "NewFavChannelsList";
	/**
	 * Request codes passed to startActivityForResult so onActivityResult can tell the add-channels
	 * result from the add-shows result.
	 */
	public static final int NEW_FAV_CHANNELS_REQUEST = 1;
	public static final int NEW_FAV_SHOWS_REQUEST = 2;


	/**
	 * Running channel update task, kept so onStop can cancel it; the task's onFinish and
	 * onCancelled set it back to null.
	 */
	private UpdateFavoriteChannelsForList currentUpdateFavoriteChannelsForList;
	
	/**
	 * Cursor behind the channel list, stored by setupFavChannelsUI. It is null until a channel
	 * fetch has succeeded, and it is requeried after deletes and list updates.
	 */
	private ChannelsResultsCursor channelsResultsCursor;

	private TextCompoundButton editShowsButton;
	/**
	 * Delete-checkbox state by series ID, read by setupShowView so a recycled row shows the state
	 * of the show now bound to it.
	 */
	private HashMap<Integer, Boolean> seriesChecked = new HashMap<Integer, Boolean>();
	/**
	 * Delete-checkbox state by tuner position, written by deleteChannelCheckboxClick and read by
	 * setupChannelView, so a row keeps its state after recycling.
	 */
	private HashMap<Integer, Boolean> tunerPositionChecked = new HashMap<Integer, Boolean>();

	

	/**
	 * Every show from the last successful fetch, sorted by title, or empty after a failed fetch;
	 * setupListView uses its size to choose between the list and the empty view.
	 */
	private ArrayList<MRAShow> favoriteShows = null;
	/**
	 * One show per series ID, sorted by title, which the grouped adapter displays; onResume treats
	 * a non-null value as already loaded.
	 */
	private ArrayList<MRAShow> firstAirings = null;
	/**
	 * Episode count per series ID, shown as "(n)" on rows whose summary count is not 1.
	 */
	private HashMap<Integer, Integer> totalAirings = null;
	/**
	 * Tuner position to Channel, rebuilt on each schedule fetch and used by openShowDetails to
	 * pass the show's channel.
	 */
	private HashMap<Integer, Channel> channelsByTunerPosition;
	/**
	 * Binds the recording icon of each single-airing row; updates are flushed before the show list
	 * is rebuilt.
	 */
	private ImageViewStateDispatcher showStateDispatcher;

	private ListView showListView;

	private ListView channelListView;
	private TextCompoundButton editChannelsButton;
	private TextView addFavChannelBar;

	private TextView channelsHeaderView;

	private ProgressDialog progressDialog;
	private EditControlsController<Integer> editController = null;
	private ChannelLogoFetcher logoFetcher;
	/**
	 * Cleared while the channel list is flinging, so getView stops requesting logos for rows that
	 * only pass by.
	 */
	private boolean shouldTriggerImageFetchInAdapter = true;
	/**
	 * Hash of the data manager's favorite shows list, taken after the last successful fetch;
	 * onResume compares it with the current list to decide whether to refetch.
	 */
	private int favoriteChannelsHash;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before content is set, so this has to
		// come before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favorites_activity);

		TabHost tabHost = getTabHost();
		// The shows tab is added first and so is the tab shown at start; the channels tab loads
		// its data only when it is selected.
		tabHost.addTab(tabHost.newTabSpec(TAB_TAG_SHOWS)
				.setIndicator(prepareTabView(getResources().getString(R.string.favorites_shows)))
				.setContent(R.id.favorites_shows_content));
		tabHost.addTab(tabHost.newTabSpec(TAB_TAG_CHANNELS)
				.setIndicator(prepareTabView(getResources().getString(R.string.favorites_channels)))
				.setContent(R.id.favorites_channels_content));

		tabHost.setOnTabChangedListener(onTabChangeListener);
		
		editShowsButton = (TextCompoundButton) findViewById(R.id.edit_shows_button);

		showListView = (ListView) findViewById(R.id.favorites_shows_list);
		// Ties edit mode on editShowsButton to the show list; getValueView calls setupEditView for
		// each row with its series ID.
		editController = new EditControlsController<Integer>(
				editShowsButton,
				new View[] { showListView },
				null, null);
		
		// Toggling show edit mode re-lays every show row already on screen and shows or hides the
		// add-show button.
		editShowsButton.setOnClickListener(
				new Button.OnClickListener() {
					public void onClick(View sender) {
						resetAllShowViews();
					}
				});
		
		channelListView = (ListView) findViewById(R.id.favorites_channels_list);
		channelsHeaderView= (TextView)findViewById(R.id.favorites_channels_count_textview);
		
		
		editChannelsButton = (TextCompoundButton) findViewById(R.id.favorites_edit_channels_button);
		
		addFavChannelBar = (TextView) findViewById(R.id.favorites_add_new_channel_bar);
		
		editChannelsButton.setOnClickListener(
				new Button.OnClickListener() {
					public void onClick(View sender) {
						resetAllChannelViews();
					}
				});
		
		
		// Lays out the rows and add controls once for the starting, unchecked edit buttons, which
		// hides the delete checkboxes and add bars.
		resetAllShowViews();
		resetAllChannelViews();

		((TextView)findViewById(R.id.add_new_button)).setText(R.string.add_new_favorite_show);
		
		TextView addNewButton = (TextView) findViewById(R.id.add_new_button);
		addNewButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				// The result comes back as NEW_FAV_SHOWS_REQUEST, which refetches the schedule on
				// RESULT_OK.
				startActivityForResult( new Intent(FavoritesActivity.this, AddFavoriteShowsActivity.class), NEW_FAV_SHOWS_REQUEST);
				overridePendingTransition(R.anim.slide_in, 0);
			}
		});
		
		ATTUverseApplicationInterface app = (ATTUverseApplicationInterface) this.getApplication();
		DataManagerInterface dataManager = app.getDataManager();
		// Gives the dispatcher the data manager and the show list it will update.
		showStateDispatcher = new ImageViewStateDispatcher(
				this, dataManager, showListView);

		// The fetcher is a shared instance with one listener, so this activity claims it here;
		// onStart claims it again after onStop has cleared it.
		logoFetcher = ChannelLogoFetcher.getInstance();
		logoFetcher.setListener(this);
		
		// The scroll listener pauses logo requests during flings, and item clicks open a channel's
		// schedule.
		channelListView.setOnScrollListener(scrollListener);
		channelListView.setOnItemClickListener(clickedListItemListener);
		// This replaces the listener set on editChannelsButton above (a View keeps only one click
		// listener), so this one also resets the channel rows.
		editChannelsButton.setOnClickListener(channelsEditButton);
		addFavChannelBar.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				startActivityForResult( new Intent(FavoritesActivity.this, AddFavoriteChannelsActivity.class), NEW_FAV_CHANNELS_REQUEST);
				overridePendingTransition(R.anim.slide_in, 0);
			}
		});
		
		// After a configuration change this returns the previous activity object handed out by
		// onRetainNonConfigurationInstance; only its two scroll positions are copied.
		FavoritesActivity lastInstance =
			(FavoritesActivity) getLastNonConfigurationInstance();
		
		if (lastInstance != null) {
			this.showTopPosition=lastInstance.showTopPosition;
			this.channelTopPosition=lastInstance.channelTopPosition;
		}
	}
	

	/**
	 * A new fetch is needed when the favorite shows list has changed since the last load or
	 * nothing has been loaded yet. For example, on the first resume firstAirings is null, so
	 * FetchFavoritesSchedule runs even though the hashes could match.
	 */
	@Override
	public void onResume() {
		Log.d(TAG, "Favorites onResume called");
		ATTUverseApplication app = (ATTUverseApplication) getApplication();
		int newFavHash = app.getDataManager().getFavoriteShows().hashCode();
	
		Log.d(TAG, "newFavHash Hash: " + newFavHash);
				
		if(newFavHash == favoriteChannelsHash && firstAirings != null) {
			setupListView();
		} else {
			FetchFavoritesSchedule ffs = new FetchFavoritesSchedule(this);
			ffs.execute();
		}
		// load channels only if the channels tab is selected
		if(getTabHost().getCurrentTabTag().equals(TAB_TAG_CHANNELS)) {			
			// Channels are fetched again on every resume while their tab is showing, which picks
			// up changes made on other screens.
			currentFetchFavChannelsByTunerPosition= 
			new FetchFavoriteChannelsByTunerPosition(this);
			currentFetchFavChannelsByTunerPosition.execute(); 
		}else{
			// Clearing the adapter lets onTabChanged see a null adapter and start a fetch when the
			// channels tab is next chosen.
			channelListView.setAdapter(null);
		}

		// Restores the positions saved in onPause; setupListView and setupFavChannelsUI apply them
		// again once their asynchronous loads replace the adapters.
		ListViewUtils.setTopPosition(showListView, showTopPosition);
		ListViewUtils.setTopPosition(channelListView, channelTopPosition);
		
		super.onResume();
	}

	/**
	 * Saves the top positions of both lists, which onResume and the adapter setup methods restore,
	 * and which a retained instance hands to the next onCreate.
	 */
	public void onPause(){
		showTopPosition= ListViewUtils.getTopPosition(showListView);
		channelTopPosition= ListViewUtils.getTopPosition(channelListView);
		super.onPause();
	}


	/**
	 * Requests logos only for rows that are attached to the list now. Each child view is mapped
	 * back to its adapter item, and items that are not a Channel or rows without a tagged logo
	 * view are logged and skipped. It runs after a new channel adapter is set and whenever
	 * scrolling comes to rest.
	 */
	private void fetchChannelImagesForVisibleRows(AbsListView listView) {
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = listView.getChildAt(i);

			int position = listView.getPositionForView(v);
			Object item = listView.getItemAtPosition(position);
			if (!(item instanceof Channel)) {
				Log.w(TAG, "Object at position " + position + " is not a Channel, skipping logo");
			} else {
				Channel channel = (Channel) item;
				ImageView channelLogo = 
					(ImageView) ViewUtils.getTag(v, R.id.channel_list_channelLogoImageView);
				if (channelLogo == null) {
					Log.w(TAG, "No channel logo view found for view at list position " + position);
				} else {
					logoFetcher.requestLogoForChannel(
							logoFetcher.new ChannelLogoRequest(channelLogo, channel));
				}
			}
		}

	}
	
	
	/**
	 * Handles the add screens' results; any result other than RESULT_OK leaves the lists
	 * unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == NEW_FAV_CHANNELS_REQUEST) { 
			if (resultCode == Activity.RESULT_OK) {
				// On RESULT_OK the intent must carry an ArrayList of Channel under
				// EXTRA_NEW_FAV_CHANNELS_LIST; the cast is unchecked.
				ArrayList<Channel> newChannelsList = (ArrayList<Channel>)data.getExtras().get(EXTRA_NEW_FAV_CHANNELS_LIST); 	
				
				currentUpdateFavoriteChannelsForList = new UpdateFavoriteChannelsForList(this);
				// The task writes the list's favorite flags in the background, and its onFinish
				// requeries the channel cursor and rebuilds the channel list.
				currentUpdateFavoriteChannelsForList.execute(newChannelsList );
	
				// Runs channelsEditButton through a simulated tap, so the channel rows and the add
				// bar are laid out again for the button's state.
				editChannelsButton.performClick();
			}
		} else if ( requestCode == NEW_FAV_SHOWS_REQUEST){
			if (resultCode == Activity.RESULT_OK) {
				
				// New shows were added, so the schedule is refetched without checking the hash.
				FetchFavoritesSchedule ffs = new FetchFavoritesSchedule(this);
				ffs.execute();
			}

		}
	}
	
	/**
	 * Row tags are set to the bound MRAShow in getValueView. A summary count of 1 opens that
	 * airing's details; any other count opens the episode list for the series.
	 */
	private OnClickListener showClick = new OnClickListener() {
	

		public void onClick(View v) {
			EPGShowBroadcast show = (EPGShowBroadcast) ViewUtils.getTag(v);
			Log.i(TAG, "clicked show, show==null? " + (show == null));
			
			// Clicks on rows that are not visible or carry no tag are ignored.
			if (v.getVisibility() == View.VISIBLE && show != null) {
				
				MRAShow clickedShow= (MRAShow) ViewUtils.getTag(v);
				if (clickedShow.getSummaryCount()==1){
					//Open details
					openShowDetails(show);
				}
				else{
					//Open episodes list
					openEpisodeList(show);
					Log.d(TAG, "Clicked show with count of "+ clickedShow.getSummaryCount());
				}
			}
		}
		
		
	};

	

	/**
	 * Top list positions, -1 until onPause records one; onCreate copies them from a retained
	 * previous instance.
	 */
	public int showTopPosition=-1;
	public int channelTopPosition=-1;

	/**
	 * Looks up the show's channel by tuner position in the map built by the last schedule fetch;
	 * the extra is null when that position is not in the map. The selected tab-bar entry is passed
	 * on as well.
	 */
	private void openShowDetails(EPGShowBroadcast show) {
		Channel channel = channelsByTunerPosition.get(show.getTunerPosition());
		
		Intent i = new Intent(this, ShowDetailActivity.class);
		i.putExtra("EPG_SHOW_BROADCAST", show);
		i.putExtra("CHANNEL", channel);
		i.putExtra("TAB_BAR", TabBar.getSelectedTab(this));
		startActivity(i);
	}
	
	/**
	 * The episode screen receives only the show, under the extra key it reads.
	 */
	private void openEpisodeList(EPGShowBroadcast show) {
		
		Intent i = new Intent(this, FavoritesListActivity.class);

		i.putExtra("EPGShowExtra", show);
		
		startActivity(i);
	}

	/**
	 * Show rows and channel rows give the delete checkbox different ids, so the show id is tried
	 * first and then the channel id; the result is null if neither is found.
	 */
	private CheckBox findDeleteCheckBox(View view) {
		CheckBox deleteCheckBox = (CheckBox)ViewUtils.findTaggedViewById(
				view, R.id.delete_check_box);
		if (deleteCheckBox == null)
			deleteCheckBox = (CheckBox)ViewUtils.findTaggedViewById(
					view, R.id.delete_channel_check_box);
		return deleteCheckBox;
	}
 


	/**
	 * Same lookup as findDeleteCheckBox, for the delete button's two ids.
	 */
	private Button findDeleteButton(View view) {
		Button deleteButton = (Button)ViewUtils.findTaggedViewById(
				view, R.id.delete_button);
		if (deleteButton == null)
			deleteButton = (Button)ViewUtils.findTaggedViewById(
					view, R.id.delete_channel_button);
		return deleteButton;
	}

	
	/**
	 * With a channel, tags the row's delete controls and restores the checkbox from
	 * tunerPositionChecked. With null, as in the reset pass, the checkbox keeps its current state
	 * and only visibility and rotation are recomputed. The delete button shows only when edit mode
	 * is on and the box is checked.
	 */
	private void setupChannelView(Channel chan, ViewGroup channelView) {
		CheckBox deleteCheckBox = findDeleteCheckBox(channelView);
		Button deleteButton = findDeleteButton(channelView);

		Log.d(TAG,"setting up channel view");

		if (chan != null) {
			// Tagging the checkbox with the tuner position lets deleteChannelCheckboxClick store
			// its state and find every box for the same channel. The button's Channel tag is what
			// deleteChannelButtonClick deletes.
			ViewUtils.setTag(deleteCheckBox, chan.getTunerPosition());
			ViewUtils.setTag(deleteButton, chan);
			Boolean checked = tunerPositionChecked.get(chan.getTunerPosition());
			if (checked != null && checked) {
				deleteCheckBox.setChecked(true);
			} else {
				deleteCheckBox.setChecked(false);
			}
		}
		if (editChannelsButton.isChecked() && deleteCheckBox.isChecked()) {
			deleteButton.setVisibility(View.VISIBLE);
			showWipeBackground(deleteButton);
		} else {
			deleteButton.setVisibility(View.INVISIBLE);
		}

		// setRotation installs a rotation for the current state; a 1 ms duration that started 10
		// ms ago is already over at the next draw. Fill-after then holds the end angle, so a
		// checked box appears turned to -90 degrees without visible motion.
		if (editChannelsButton.isChecked()) {
			setRotation(deleteCheckBox, deleteCheckBox.isChecked());
			deleteCheckBox.getAnimation().setDuration(1);
			deleteCheckBox.getAnimation().setStartTime(
					AnimationUtils.currentAnimationTimeMillis() - 10);

			deleteCheckBox.setVisibility(View.VISIBLE);
		} else {
			deleteCheckBox.setVisibility(View.GONE);
			// Outside edit mode the checkbox is removed from layout and loses its rotation, so
			// re-entering edit mode starts from a fresh animation.
			deleteCheckBox.setAnimation(null);
		}
	}

	/**
	 * Same logic as setupChannelView, for show rows: state is keyed by series ID in seriesChecked,
	 * and edit mode comes from editShowsButton.
	 */
	private void setupShowView(MRAShow show, LinearLayout showView) {
		CheckBox deleteCheckBox = findDeleteCheckBox(showView);
		Button deleteButton = findDeleteButton(showView);

		if (show != null) {
			ViewUtils.setTag(deleteCheckBox, show.getSeriesID());
			ViewUtils.setTag(deleteButton, show);

			Boolean checked = seriesChecked.get(show.getSeriesID());
			if (checked != null && checked) {
				deleteCheckBox.setChecked(true);
			} else {
				deleteCheckBox.setChecked(false);
			}
		}

		if (editShowsButton.isChecked() && deleteCheckBox.isChecked()) {
			deleteButton.setVisibility(View.VISIBLE);
			showWipeBackground(deleteButton);
		} else {
			deleteButton.setVisibility(View.INVISIBLE);
		}

		if (editShowsButton.isChecked()) {
			setRotation(deleteCheckBox, deleteCheckBox.isChecked());
			deleteCheckBox.getAnimation().setDuration(1);
			deleteCheckBox.getAnimation().setStartTime(
					AnimationUtils.currentAnimationTimeMillis() - 10);

			deleteCheckBox.setVisibility(View.VISIBLE);
		} else {
			deleteCheckBox.setVisibility(View.GONE);
			deleteCheckBox.setAnimation(null);
		}
	}

	
	/**
	 * Re-lays every show row in the list, then shows the add-show button only in edit mode.
	 */
	private void resetAllShowViews() {
		ListView l = (ListView) findViewById(R.id.favorites_shows_list);
		resetAllShowViews(l);
		
		View addShowView = findViewById(R.id.add_new_button);
		
		if (addShowView != null) {
			if (editShowsButton.isChecked()) {
				addShowView.setVisibility(View.VISIBLE);
			} else {
				addShowView.setVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * Re-lays every channel row, then shows the add-channel bar only while channel edit mode is
	 * on.
	 */
	private void resetAllChannelViews() {
		ListView l = (ListView) findViewById(R.id.favorites_channels_list);
		Log.d(TAG,"resetting channel views, is listview null? " + (l == null));
		resetAllChannelViews(l);
		
		
		View addChannelView = findViewById(R.id.favorites_add_new_channel_bar);
		
		if (addChannelView != null) {
			if (editChannelsButton.isChecked()) {
				addChannelView.setVisibility(View.VISIBLE);
			} else {
				addChannelView.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Walks the view tree depth-first. It stops at each ViewGroup with the channel row id and
	 * resets it with no channel; other groups are searched through their children, and leaf views
	 * are ignored.
	 */
	private void resetAllChannelViews(View v) {
		if (v.getId() == R.id.channel_list_item_channel && v instanceof ViewGroup) {
			setupChannelView(null, (ViewGroup)v);
		} else if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				resetAllChannelViews(vg.getChildAt(i));
			}
		}
	}

	
	
	/**
	 * Same walk as the channel version, stopping at LinearLayouts with the show row id.
	 */
	private void resetAllShowViews(View v) {
		if (v.getId() == R.id.three_line_show_with_recording_info && v instanceof LinearLayout) {
			setupShowView(null, (LinearLayout)v);
		} else if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				resetAllShowViews(vg.getChildAt(i));
			}
		}
	}

	/**
	 * Hands the whole activity to the next instance, which reads only showTopPosition and
	 * channelTopPosition from it.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		return this;
	}
	
	/**
	 * Re-registers after onStop set the fetcher's listener to null.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		logoFetcher.setListener(this);
	}
	
	
	/**
	 * Dropping the dialog makes getProgressDialog build a new one for the next task. The channel
	 * tasks are cancelled so they do not update views after the activity stops.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		
		if (currentFetchFavChannelsByTunerPosition != null) {
			currentFetchFavChannelsByTunerPosition.cancel(true);
			currentFetchFavChannelsByTunerPosition = null;
		}
		
		if (currentUpdateFavoriteChannelsForList != null) {
			currentUpdateFavoriteChannelsForList.cancel(true);
			currentUpdateFavoriteChannelsForList = null;
		}
		// Stops logo callbacks from reaching this activity while it is stopped.
		logoFetcher.setListener(null);
	}

	/** Creates an indeterminate, non-cancelable spinner progress dialog with the given message */
	private ProgressDialog createProgress(String message) {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(message);
		return progressDialog;
	}
	
	/**
	 * Creates one shared dialog on first use; every task that shows it sets its own message first.
	 */
	public ProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = createProgress("Loading favorite shows");
		}
		return progressDialog;
	}
	
	/**
	 * Inflates the tab indicator layout and sets its label text.
	 */
	private View prepareTabView(String tabText) { 
		View tabview = LayoutInflater.from(this).inflate(R.layout.blue_tab, null);
		
		TextView tv = (TextView) tabview.findViewById(R.id.blueTabTextView);
		tv.setText(tabText); 
		return tabview;
	}
	
	
	/**
	 * Builds the show list from the fields set by the last fetch or removal; both firstAirings and
	 * favoriteShows must be non-null. The count label uses the singular string only for exactly
	 * one series: 1 gives "1 " plus favorites_show_count, and 3 gives "3 " plus
	 * favorites_shows_count.
	 */
	private void setupListView() {	
		TextView showCount= (TextView)findViewById(R.id.favorite_show_count_textview);

		Integer favoriteShowCount= (Integer) firstAirings.size();
		if(favoriteShowCount==1)
		showCount.setText(firstAirings.size()+ " "+ getString(R.string.favorites_show_count));
		else
			showCount.setText(firstAirings.size()+ " "+ getString(R.string.favorites_shows_count));
		
		SortedKeyExtractor<String, MRAShow> extractor = groupByName;
		ArrayList<MRAShow> showList = firstAirings; 
		// A new adapter is built on each call, and then the saved scroll position is applied to
		// it.
		showListView.setAdapter(new GroupedShowAdapter(showList, extractor));
			

		ListViewUtils.setTopPosition(showListView, showTopPosition);
		
		// With no shows the empty view replaces the list.
		if(favoriteShows.size() >0){
			findViewById(R.id.favorites_shows_empty_view).setVisibility(View.GONE);
			showListView.setVisibility(View.VISIBLE);
		}
		else{
			findViewById(R.id.favorites_shows_empty_view).setVisibility(View.VISIBLE);
			showListView.setVisibility(View.GONE);
		}

	}
	
	
	/**
	 * Groups shows by the first character of the title, with digits merged into "#": "24" gives
	 * "#" and "Lost" gives "L". Keys are ordered by String.compareTo, a case-sensitive ordering by
	 * character code, so "#" sorts before every letter.
	 */
	private SortedKeyExtractor<String, MRAShow> groupByName = new SortedKeyExtractor<String, MRAShow>() {
		public String getKey(MRAShow value) {
			String firstLetter = value.getTitle().substring(0, 1);
			if (Character.isDigit(firstLetter.charAt(0)))
				return "#";
			return firstLetter;
		}
		public int compare(String lhs, String rhs) {
			return lhs.compareTo(rhs);
		}
	};
	
	/**
	 * Adds a header row for each group key and a value row for each show, in the order the
	 * extractor defines.
	 */
	private class GroupedShowAdapter extends GroupedAdapter<String, MRAShow> {
		
		public GroupedShowAdapter(
				ArrayList<MRAShow> values,
				SortedKeyExtractor<String, MRAShow> extractor) {
			
			super(values, extractor);
		}
	
		@Override
		public View getGroupView(String group, View convertView, ViewGroup parent) {
			TextView result;
			// Header rows are TextViews and show rows are LinearLayouts, so a recycled view is
			// reused only if its type matches.
			if (convertView != null && convertView instanceof TextView) {
				result = (TextView) convertView;
			} else {
				result = (TextView)getLayoutInflater().inflate(R.layout.channel_list_item_group, null);
			}
			result.setText(group);
			return result;
		}
	
		@Override
		public View getValueView(MRAShow show, View convertView, ViewGroup parent) {
			LinearLayout result;
			// Reuses a recycled show row only if it is a LinearLayout; otherwise the editable
			// schedule row is inflated.
			if (convertView != null && convertView instanceof LinearLayout) {
				result = (LinearLayout) convertView;
			} else {
				result = (LinearLayout)getLayoutInflater().inflate(
						R.layout.schedule_item_show_editable, null);
				 
			}
		
			
			TextView titleTextView = (TextView)ViewUtils.findTaggedViewById(
					result, R.id.sched_showTitleTextView);
			TextView subtitleTextView = (TextView)ViewUtils.findTaggedViewById(
					result, R.id.sched_showSubtitleTextView);
			TextView timeTextView = (TextView)ViewUtils.findTaggedViewById(
					result, R.id.sched_showTimeTextView);
			ImageView recordingIconImageView = (ImageView)ViewUtils.findTaggedViewById(
					result, R.id.sched_recordingIconImageView);
			TextView recordingCount = 
				(TextView)ViewUtils.findTaggedViewById(result, R.id.recording_count_textview);


			Button deleteButton = findDeleteButton(result);

			titleTextView.setText(show.getTitle());

			// a summary count of 1 shows the single airing; otherwise the series episode count is shown

			if (show.getSummaryCount().intValue() == 1) {
				// A single airing hides the episode count and shows the subtitle, the next air
				// time with tuner position and call sign, and a recording icon bound by the
				// dispatcher.
				recordingCount.setText("");
				recordingCount.setVisibility(View.GONE);
				subtitleTextView.setText(show.getSubTitle());
				
				timeTextView.setText(getString(R.string.favorites_next_air) + 	" " +
						FormatDate.getFormattedDateTime(show.getStartDate()) + " "
						+ show.getTunerPosition() + " " + show.getChannelCallSign());
				recordingIconImageView.setVisibility(View.VISIBLE);
				showStateDispatcher.initImageView(recordingIconImageView,
						titleTextView, show);
			
			} else {// show recording count, show next date

				// A series shows its episode count from totalAirings, so a count of 4 reads "(4)".
				// The time has no channel, and the recording icon is hidden but keeps its space.
				if(show.getSeriesID() != null ) {
					int seriesCount= totalAirings.get(show.getSeriesID());
					recordingCount.setText("(" + seriesCount+ ")");
					recordingCount.setVisibility(View.VISIBLE);
				}
				subtitleTextView.setText("");
				
				timeTextView.setText(getString(R.string.favorites_next_air) + 	" " +
						FormatDate.getFormattedDateTime(show.getStartDate()));
				recordingIconImageView.setVisibility(View.INVISIBLE);
				
			}

			// Lets the edit controller set up the row for edit mode, using the series ID as its
			// key.
			editController.setupEditView(result, show.getSeriesID());

			// The button and the row are both tagged with the show, which deleteShowButtonClick
			// and showClick read.
			deleteButton.setOnClickListener(deleteShowButtonClick);
			ViewUtils.setTag(deleteButton, show);
			ViewUtils.setTag(result, show);

			result.setOnClickListener(showClick);

			return result;
		}
	}
	
	/**
	 * A delete tap is ignored when the button is hidden or the show has no series ID. Otherwise
	 * RemoveFavoriteSeries removes the series remotely and locally and then prunes the list.
	 */
	private OnClickListener deleteShowButtonClick = new OnClickListener() {
		

		public void onClick(View v) {
			MRAShow show = (MRAShow) ViewUtils.getTag(v);
			Log.i(TAG, "clicked delete button, seriesId=" + show.getSeriesID());
			if (v.getVisibility() == View.VISIBLE && show.getSeriesID() != null) {
				new RemoveFavoriteSeries(FavoritesActivity.this, show.getSeriesID(), show.getTitle()).execute();
			}
		}
	};
	
	/**
	 * Clears the channel's favorite flag through the data manager on the UI thread, then requeries
	 * the cursor and refreshes the adapter so the row disappears. The header count is reformatted
	 * from the new cursor count, so 5 channels become 4.
	 */
	private OnClickListener deleteChannelButtonClick = new OnClickListener() {
		
		public void onClick(View v) {
			Channel chan = (Channel) ViewUtils.getTag(v);
		
			Log.i(TAG, "clicked delete button, tunerPosition=" + chan.getTunerPosition());
			if (v.getVisibility() == View.VISIBLE && chan != null ) {
				chan.setFavoriteChannelFlag(false);
				getDataManager().setChannelFavoriteStatus(chan);
				
				channelsResultsCursor.requery();
				((BaseAdapter) channelListView.getAdapter()).notifyDataSetChanged();

				String resultsFormat =  getResources().getString(R.string.favorites_channels_header);
				channelsHeaderView.setText(String.format(resultsFormat, channelsResultsCursor.getCount()));

			}
		}
	};
	
	/**
	 * Records the new state by tuner position and then applies it to every view in the channel
	 * list tagged with that position. Each matching checkbox is checked or cleared and animated to
	 * match, which covers any other row bound to the same channel.
	 */
	private OnClickListener deleteChannelCheckboxClick = new OnClickListener() {
		
		public void onClick(View v) {
			CheckBox checkbox = (CheckBox) v;
			boolean checked = checkbox.isChecked();
			Log.d(TAG, "clicked channel, checkbox checked? " + checkbox.isChecked());
			Integer tunerPosition = (Integer) ViewUtils.getTag(checkbox);
			if (tunerPosition != null) {
				tunerPositionChecked.put(tunerPosition, Boolean.valueOf(checked));
			}
			
			// rather than identify views to update, for channels, update all views with the
			// given tuner position
			List<View> toUpdate = ViewUtils.findViewsWithTag(
					channelListView, tunerPosition);
			// Only CheckBoxes are updated; any other view that carries the same tag is skipped.
			for (View nextUpdate : toUpdate) {
				
				if (nextUpdate instanceof CheckBox) {
					CheckBox next = (CheckBox) nextUpdate;
					next.setChecked(checked);
					if (checked) {
						animateIn(nextUpdate);
					} else {
						animateOut(nextUpdate);
					}
				}
			}
			
		}
	};
	
	
	 // edit channels button: toggles the add channel bar and the rows' delete checkboxes
	private OnClickListener channelsEditButton = new OnClickListener() {
		// Runs after the button has taken its new checked state and re-lays all channel rows for
		// it.
		public void onClick(View v) {
			resetAllChannelViews();
			if (editChannelsButton.isChecked()) {
				addFavChannelBar.setVisibility(View.VISIBLE);
			} else {
				addFavChannelBar.setVisibility(View.GONE);
			}
		}
	};
	
	
	/**
	 * Passed, with the medium animation time, to each WipeAnimatedDrawable created in
	 * startWipeAnimation.
	 */
	private static final int NUM_FLIPS = 5;
	private static final int FLIP_INCREMENT = 1;
	
	/**
	 * Show the "wipe" background drawable as if it had been faded in, but with
	 * no transitional effects.
	 */
	private void showWipeBackground(View v) {
		// Acts only when startWipeAnimation has already installed a wipe drawable; a plain
		// background is left as is.
		Drawable background = v.getBackground();
		if (background instanceof WipeAnimatedDrawable) {
			WipeAnimatedDrawable wipeBackground = (WipeAnimatedDrawable)background;
			wipeBackground.show();
		}
	}
	
	/**
	 * The first call on a button wraps its current background in a wipe drawable and installs it;
	 * later calls reuse that drawable. The listener is replaced on every call, and animateIn
	 * passes null.
	 */
	private void startWipeAnimation(Button v, boolean show, AnimationListener listener) {
		Drawable background = v.getBackground();
		WipeAnimatedDrawable wipeBackground;
		if (!(background instanceof WipeAnimatedDrawable)) {
			wipeBackground = new WipeAnimatedDrawable(background, NUM_FLIPS,
					FLIP_INCREMENT,
					getResources().getInteger(android.R.integer.config_mediumAnimTime));

			v.setBackgroundDrawable(wipeBackground);
		} else {
			wipeBackground = (WipeAnimatedDrawable) background;
		}

		wipeBackground.setAnimationListener(listener);

		if (show) {
			wipeBackground.wipeIn();
		} else {
			wipeBackground.wipeOut();
		}
	}

	/**
	 * Climbs the ancestors until one has the channel row id; break leaves parent on that row. If
	 * none matches, the loop ends with parent null and the method returns null.
	 */
	private ViewGroup getChannelView(View descendent) {
		ViewParent parent = descendent.getParent();
		while (parent != null) {
			if (parent instanceof View) {
				int id = ((View) parent).getId();
				if (id == R.id.channel_list_item_channel) {
					break;
				}
			}
			parent = parent.getParent();
		}
		if (parent instanceof ViewGroup) {
			return (ViewGroup) parent;
		}
		return null;
	}

	
	
	
	/**
	 * Looks for a show row first and a channel row second. It rotates the checkbox to -90 degrees
	 * and starts that rotation, then wipes in and shows the row's delete button if there is one.
	 */
	private void animateIn(View checkbox) {
		ViewGroup parent = getShowView(checkbox);
		if (parent == null) {
			parent = getChannelView(checkbox);
		}
		Button deleteButton = findDeleteButton(parent);
		setRotation(checkbox, true);
		checkbox.startAnimation(checkbox.getAnimation());

		if (deleteButton != null) {
			startWipeAnimation(deleteButton, true, null);
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rotates the checkbox back to 0 and wipes the delete button out. The listener, also attached
	 * to the loaded slide animation, hides the button when the wipe-out ends, so it stays visible
	 * while the wipe plays.
	 */
	private void animateOut(View checkbox) {
		ViewGroup parent = getShowView(checkbox);
		if (parent == null) {
			parent = getChannelView(checkbox);
		}
		Button deleteButton = findDeleteButton(parent);
		Animation animation = AnimationUtils.loadAnimation(FavoritesActivity.this,
				R.anim.slide_out_to_right);

		AnimationListener listener = new Animation.AnimationListener() {
			View button;

			// Stores the button in the listener and returns the listener, so it can be built and
			// handed on in one expression.
			public Animation.AnimationListener init(View button) {
				this.button = button;
				return this;
			}

			public void onAnimationStart(Animation animation) {
				// Ignored
			}

			public void onAnimationRepeat(Animation animation) {
				// Ignored
			}

			public void onAnimationEnd(Animation animation) {
				if (button != null) {
					button.setVisibility(View.INVISIBLE);
				}
			}
		}.init(deleteButton);

		animation.setAnimationListener(listener);

		setRotation(checkbox, false);
		checkbox.startAnimation(checkbox.getAnimation());

		if (deleteButton != null) {
			startWipeAnimation(deleteButton, false, listener);
		}
	}
	
	
	/**
	 * Same ancestor walk as getChannelView, stopping at the show row id; null when the checkbox is
	 * not inside a show row.
	 */
	private ViewGroup getShowView(View descendent) {
		ViewParent parent = descendent.getParent();

		while (parent != null) {
			if (parent instanceof View) {
				int id = ((View) parent).getId();
				if (id == R.id.three_line_show_with_recording_info) {
					break;
				}
			}

			parent = parent.getParent();
		}
		if (parent instanceof ViewGroup) {
			return (LinearLayout) parent;
		}
		return null;
	}
	

	/**
	 * Sets up the rotation animation for the "delete" check box.
	 * 
	 * @param checkBoxView
	 *            the check (and rotate) box
	 * @param showDeleteButton
	 *            true to rotate in, false to rotate back out
	 */
	private void setRotation(View checkBoxView, boolean showDeleteButton) {
		// Pivots on the centre of the remove_item drawable, which is taken to sit at the left edge
		// and be centred vertically. For example, a 40 px box with a 30x30 drawable gives top 5,
		// pivotY 20 and pivotX 15, which become 19.5 and 14.5 after the half-pixel shift.
		int duration=
			getResources().getInteger(android.R.integer.config_mediumAnimTime);

		Drawable drawable = getResources().getDrawable(R.drawable.remove_item);

		CheckBox checkBox = (CheckBox) checkBoxView;
		final float intrinsicHeight = (float) drawable.getIntrinsicHeight();
		final float intrinsicWidth = (float) drawable.getIntrinsicWidth();
		final float top = ((float) checkBox.getHeight() - intrinsicHeight) / 2;
		final float left = 0;
		float pivotY = top + (intrinsicHeight / 2);
		float pivotX = left + (intrinsicWidth / 2);

		// half-pixel correction to center the rotation
		pivotY -= 0.5f;
		pivotX -= 0.5f;
		Animation rotation;
		// Showing turns the box from 0 to -90 degrees, and hiding turns it back; the fill flags
		// hold the end angle after the animation finishes.
		if (showDeleteButton) {
			rotation = new RotateAnimation(0, -90, Animation.ABSOLUTE,
					pivotX, Animation.ABSOLUTE, pivotY);
		} else {
			rotation = new RotateAnimation(-90, 0, Animation.ABSOLUTE,
					pivotX, Animation.ABSOLUTE, pivotY);
		}
		rotation.setDuration(duration);
		rotation.setFillAfter(true);
		rotation.setFillBefore(true);
		rotation.setFillEnabled(true);

		// Only installs the animation; animateIn and animateOut start it, and the setup methods
		// make it finish at once.
		checkBox.setAnimation(rotation);
		checkBox.invalidate();
	}
	
	/**
	 * Ignores a null cursor. Otherwise it sets the header count, hands the cursor to the activity
	 * with startManagingCursor, and binds a new adapter at the saved position. Then it requests
	 * logos for the rows already on screen, stores the cursor for later requeries, and shows
	 * either the list or the empty view depending on the count.
	 */
	private void setupFavChannelsUI(ChannelsResultsCursor channelsResultsCursor) {
		if(channelsResultsCursor != null) {
			String resultsFormat =  getResources().getString(R.string.favorites_channels_header);
			channelsHeaderView.setText(String.format(resultsFormat, channelsResultsCursor.getCount()));
			
			startManagingCursor(channelsResultsCursor);
			
			ChannelsAdapter adapter = new ChannelsAdapter(channelsResultsCursor);
			channelListView.setAdapter(adapter);
			
			ListViewUtils.setTopPosition(channelListView, channelTopPosition);
			
			fetchChannelImagesForVisibleRows(channelListView);
			
			this.channelsResultsCursor = channelsResultsCursor;
			
			if(channelsResultsCursor.getCount()!=0){
				findViewById(R.id.favorites_channels_empty_view).setVisibility(View.GONE);
				channelListView.setVisibility(View.VISIBLE);
			}
			else{
				findViewById(R.id.favorites_channels_empty_view).setVisibility(View.VISIBLE);
				channelListView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Opens the schedule screen for the tapped channel; an item that is not a Channel is logged
	 * and ignored.
	 */
	private AdapterView.OnItemClickListener clickedListItemListener =
		new AdapterView.OnItemClickListener() {
	
			public void onItemClick(AdapterView <?> parent,
									View view,
									int position,
									long id)
			{
				Object item = channelListView.getItemAtPosition(position);
				if (!(item instanceof Channel)) {
					Log.e(TAG, "Expecting a Channel object and found a " + item.getClass());
				} else {
					Channel chan = (Channel) item;
					
					Intent intent = new Intent();
					intent.setClass(FavoritesActivity.this, ChannelScheduleActivity.class);
					intent.putExtra("ChannelExtra", chan);
					startActivity(intent);
				}
			}
		};
	
	/**
	 * Non-null while a channel fetch is running; onTabChanged checks it so it does not start a
	 * second fetch, and onStop cancels it.
	 */
	private FetchFavoriteChannelsByTunerPosition currentFetchFavChannelsByTunerPosition;
	
	/**
	 * Shows the shared progress dialog, queries the data manager for favorite channels in tuner
	 * order in the background, and binds the result in onSucceed. onFinish and onCancelled clear
	 * the running-task reference.
	 */
	private class FetchFavoriteChannelsByTunerPosition    
		extends MRAAsyncTask <Integer, Void, ChannelsResultsCursor> {
		
		
		public FetchFavoriteChannelsByTunerPosition(Activity owner) {
			super(owner);

		}
		
		@Override
		protected void onPreExecute() {
			ProgressDialog p = FavoritesActivity.this.getProgressDialog();
			p.setMessage("Loading your favorite channels...");
			p.show();
			super.onPreExecute();
		} 
		
		@Override
		protected void onFinish() {
			ProgressDialog p = FavoritesActivity.this.getProgressDialog();
			p.setMessage("Done.");
			
			p.dismiss();
			
			currentFetchFavChannelsByTunerPosition = null;
			super.onFinish();
		} 
		
		@Override
		protected void onSucceed(ChannelsResultsCursor result) {
			setupFavChannelsUI(result);
		}

		@Override
		protected ChannelsResultsCursor tryInBackground(Integer... params) throws Exception {
			return getDataManager().getFavoriteChannelsByTunerPosition();
		}

		@Override
		protected void onCancelled() {
			currentFetchFavChannelsByTunerPosition = null;
			super.onCancelled();
		}
	}
	
	/**
	 * Writes the favorite flags of the channels returned by the add screen in the background. Its
	 * onFinish requeries the stored channel cursor and rebuilds the channel list from it.
	 */
	private class UpdateFavoriteChannelsForList    
		extends MRAAsyncTask <ArrayList<Channel>, Void, Void> {
		
		
		public UpdateFavoriteChannelsForList(Activity owner) {
			super(owner);
		}
		
		@Override
		protected void onFinish() {
			currentUpdateFavoriteChannelsForList = null;
			
			channelsResultsCursor.requery();
			setupFavChannelsUI(channelsResultsCursor);
			
			super.onFinish();
		} 

		@Override
		protected Void tryInBackground(ArrayList<Channel>... params) throws Exception {
			getDataManager().setChannelFavoriteStatusForList(params[0]);
			return null;
		}

		@Override
		protected void onCancelled() {
			currentUpdateFavoriteChannelsForList = null;
			super.onCancelled();
		}

		@Override
		protected void onSucceed(Void result) {
		}
	}
	
	/**
	 * Binds Channel objects from the cursor into channel rows, reusing recycled LinearLayouts.
	 */
	private class ChannelsAdapter extends ObjectCursorAdapter {
		
		public ChannelsAdapter(ObjectCursor cursor) {
			super(cursor);
		}
		

		public View getView(int position, View convertView, ViewGroup parent) {
			Channel chan = null;
			Object obj = this.getItem(position);
			
			if (obj instanceof Channel) {
				chan = (Channel) obj;
			} else {
				Log.e(TAG, "got unknown object back from getItem(): "
						+ obj.getClass().getName());
				return null;
			}
			
			LinearLayout result;
			
			if (convertView != null && convertView instanceof LinearLayout) {
				result = (LinearLayout) convertView;
			} else {
				result = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.channel_list_item_channel, null);
			}
	
			TextView tunerPos = (TextView) ViewUtils
					.findTaggedViewById(result,
							R.id.channel_list_channelTunerTextView);
			TextView channelName = (TextView) ViewUtils
					.findTaggedViewById(result,
							R.id.channel_list_channelNameTextView);
			ImageView channelLogo = 
				(ImageView) ViewUtils.findTaggedViewById(result,
							R.id.channel_list_channelLogoImageView);
			ImageView favIcon = (ImageView) ViewUtils
					.findTaggedViewById(result,
							R.id.channel_list_favoriteStarImageView);

			CheckBox deleteCheckBox = findDeleteCheckBox(result);
			Button deleteButton = findDeleteButton(result);			
	
			// Clears the favorite star on every row.
			favIcon.setImageDrawable(null);
			
			// The channel tag lets logoFetchCompleted check that the row still shows this channel
			// when a download finishes.
			ViewUtils.setTag(channelLogo,chan);
			
			// Set placeholder logo or logo image if we have it loaded
			Drawable image = logoFetcher.getLogoForChannel(chan);
			
			// Fetch the image if no logo is available and fetching from the adapter is allowed
			if (image == null && shouldTriggerImageFetchInAdapter) {
				Log.d(TAG, "Fetching image for tuner position " + chan.getTunerPosition() + " in adapter");
				logoFetcher.requestLogoForChannel(logoFetcher.new ChannelLogoRequest(channelLogo, chan));
			}
			if (image == null) {
				// The placeholder is shown until logoFetchCompleted replaces it.
				image = FavoritesActivity.this.getResources().getDrawable(R.drawable.tv_placeholder);
			}
			
			channelLogo.setImageDrawable(image);

			
			tunerPos.setText(chan.getTunerPosition() + " " + chan.getChannelCallSign());
			channelName.setText(chan.getChannelName());
			
			// Listeners are set on every bind. setupChannelView runs last so it can tag the
			// controls and restore the checkbox for this channel.
			deleteCheckBox.setOnClickListener(deleteChannelCheckboxClick);
			deleteButton.setOnClickListener(deleteChannelButtonClick);
	
			setupChannelView(chan, result);
			return result;
		}

		}
	

	/**
	 * A fling, the only state that is neither idle nor touch scrolling, turns off logo requests in
	 * getView. Touch scrolling turns them back on, and reaching idle also requests logos for every
	 * visible row so rows skipped during the fling are filled.
	 */
	protected OnScrollListener scrollListener = new OnScrollListener() {
			
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if ( scrollState != OnScrollListener.SCROLL_STATE_IDLE &&
					 scrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					shouldTriggerImageFetchInAdapter = false;
				} else {
					shouldTriggerImageFetchInAdapter = true;
					
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
						fetchChannelImagesForVisibleRows(view);	
					}
				}
			}
			
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleCount, int totalCount) {
				// nothing to do
			}
		};
	
	/**
	 * Sets the logo only when the ImageView's tagged channel matches the response's channel under
	 * equalsServiceObject, so a recycled row now showing another channel keeps its own image. A
	 * null drawable leaves the placeholder in place.
	 */
	public void logoFetchCompleted(
					ChannelLogoFetcher.ChannelLogoResponse response) {
		
		Channel viewChannel = (Channel) ViewUtils.getTag(response.getView());
		Channel drawableChannel = response.getChannel();
		
		ImageView theView = response.getView();
		BitmapDrawable theImage = response.getDrawable();
		
		// compare the data in the view against the data we were fetching the image for, 
		//in case cell positions have changed to avoid flashing the wrong logo
		if (viewChannel.equalsServiceObject(drawableChannel)) {
			// update the view only if we have an image (the placeholder will still be there)
			
			if (theImage != null)
				theView.setImageDrawable(theImage);
		}
		
	}
	
	/**
	 * Results are built in the task's own fields, which hide the activity's fields of the same
	 * names. They are copied to the activity only in onSucceed, so a failed fetch does not leave
	 * half-built lists.
	 */
	private class FetchFavoritesSchedule extends MRAAsyncTask<Void, Integer, Void> {
		private ArrayList<MRAShow> shows;
		private ArrayList<MRAShow> firstAirings;
		private HashMap<Integer, Integer> totalAirings;

		public FetchFavoritesSchedule(Activity owner) {
			super(owner);
		}

		@Override
		protected void onPreExecute() {
			ProgressDialog p = FavoritesActivity.this.getProgressDialog();
			p.setMessage("Loading...");
			p.show();
		}

		@Override
		protected Void tryInBackground(Void... params) throws Exception {
			// Rebuilds the tuner position map that openShowDetails reads.
			channelsByTunerPosition = new HashMap<Integer, Channel>();
			List<Channel> channels = getDataManager().getChannelList();
			for (Channel chan : channels) {
				channelsByTunerPosition.put(chan.getTunerPosition(), chan);
			}
		

			ATTUverseApplication uverseApp = (ATTUverseApplication) getApplication();
			FavoriteShowsSummaryResult result = uverseApp.getMRAWebService().getFavoriteShowsSummary();
			result.logFavoriteShowsSummaryResult();

			Log.d(TAG, "Fetched shows");
			
			shows = new ArrayList<MRAShow>();
			firstAirings = new ArrayList<MRAShow>();
			totalAirings = new HashMap<Integer, Integer>();
			// Every show goes into shows, but only the first show seen for each series ID goes
			// into firstAirings, with its episode count stored once. For A and B with series 7 and
			// C with series 9, firstAirings is [A, C] and totalAirings holds entries for 7 and 9.
			// Shows with no series ID appear only in shows.
			for (MRAShow nextShow : result.getShows()) {
				shows.add(nextShow);
				

				Integer seriesId = nextShow.getSeriesID();
				if (seriesId != null) {
					if (!totalAirings.containsKey(seriesId)) {
						totalAirings.put(seriesId, result.getSeriesEpisodeCount(seriesId));
						firstAirings.add(nextShow); 
					}
				}

			}
			// The stored favorites are replaced only when the fetch produced at least one series.
			// The hash is then taken from whatever the data manager holds, for onResume to
			// compare.
			if(firstAirings.size() > 0) {
				uverseApp.getDataManager().replaceFavoriteShows(firstAirings);
			}
			
			favoriteChannelsHash = uverseApp.getDataManager().getFavoriteShows().hashCode();
			Log.d(TAG, "numOfFav Hash: " + favoriteChannelsHash);
			// Orders shows by title without regard to case.
			Comparator<MRAShow> showTitleCompare = new Comparator<MRAShow>() {

				public int compare(MRAShow arg0, MRAShow arg1) {
					return arg0.getTitle().compareToIgnoreCase(arg1.getTitle());
				}

				public boolean equals(Object obj) {
					return false;
				}

			};

			// Both lists are sorted so the grouped adapter receives titles in order.
			Collections.sort(shows, showTitleCompare);
			Collections.sort(firstAirings, showTitleCompare);

			return null;
		}
		
		/**
		 * Passes a progress value to the shared dialog.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			FavoritesActivity.this.getProgressDialog().setProgress(values[0]);
		}
		
		/**
		 * Flushing the dispatcher before setupListView applies pending recording-icon updates
		 * before the rows are rebuilt.
		 */
		@Override
		protected void onSucceed(Void result) {
			favoriteShows= shows;
			FavoritesActivity.this.firstAirings= firstAirings;
			// Flush any updates before list is reloaded
			showStateDispatcher.flushUpdatesToUI();
			
			FavoritesActivity.this.totalAirings= totalAirings;
			setupListView();
		}
		
		/**
		 * Rethrows the exception to branch on its type. The SHOW_NOT_FOUND and NO_FAVORITE_SHOWS
		 * status codes count as "no favorites" and skip super.onFail, while any other failure is
		 * passed on. In every case both lists are reset to empty, so the empty view shows.
		 */
		@Override
		protected void onFail(Exception result) {
			Log.e(TAG, "Exception fetching shows", result);
			boolean suppress = false;
			try {
				throw result;
			} catch (MRAStatusCodeException e) {
				switch (e.getStatusCode()) {
				case SHOW_NOT_FOUND:
				case NO_FAVORITE_SHOWS:
					suppress = true;
					break;
				}
			} catch (Exception e) {
				// leave suppressed as false
			}
			favoriteShows= new ArrayList<MRAShow>();
			FavoritesActivity.this.firstAirings= new ArrayList<MRAShow>();
			setupListView();
			if (!suppress) {
				super.onFail(result);
			}
		}
		/**
		 * Dismisses the shared dialog once the fetch ends.
		 */
		@Override
		protected void onFinish() {
			super.onFinish();
			ProgressDialog p = FavoritesActivity.this.getProgressDialog();
			p.setMessage("Done.");
			p.dismiss();
			Log.d(TAG, "Finished fetching favorite shows, nulling task");
		}
		
		/**
		 * Drops the dialog so a new one is created next time; an IllegalArgumentException from
		 * dismiss is logged and ignored.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (progressDialog != null) {
				try {
					progressDialog.dismiss();
					progressDialog = null;
				} catch (IllegalArgumentException iae) {
					Log.w(TAG, "Ignoring exception while dismissing progress dialog in onCancelled", iae);
				}
			}
			Log.d(TAG, "CANCELLED fetching series by Alpha, nulling task");
		}
	}
	
	private TabHost.OnTabChangeListener onTabChangeListener= 
		new TabHost.OnTabChangeListener(){
		// Starts a channel fetch only when the list has no adapter and no fetch is already
		// running, so repeated tab switches do not reload.
		public void onTabChanged(String tabId) {
			
			// start loading channels when the channels tab is first shown
			if( tabId == TAB_TAG_CHANNELS){
				if(channelListView.getAdapter() == null && currentFetchFavChannelsByTunerPosition == null) {
					currentFetchFavChannelsByTunerPosition= 
						new FetchFavoriteChannelsByTunerPosition(FavoritesActivity.this);
					currentFetchFavChannelsByTunerPosition.execute();
				}
			}	
		}
	};
	
	/**
	 * Removes one series: the background step calls the web service by series ID and then deletes
	 * the local favorite by title. onSucceed prunes the in-memory lists instead of refetching; no
	 * progress dialog is shown.
	 */
	private class RemoveFavoriteSeries extends MRAAsyncTask<Void, Void, Void> {
		private Integer seriesId;
		private String title;

		public RemoveFavoriteSeries(Activity owner, int seriesId, String title) {
			super(owner);
			this.seriesId = seriesId;
			this.title = title;
		}

		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected Void tryInBackground(Void... params) throws Exception {
			ATTUverseApplication uverseApp = (ATTUverseApplication) getApplication();
			uverseApp.getMRAWebService().removeFavoriteSeries(seriesId);
			uverseApp.getDataManager().deleteFavoriteShow(title);
			
			return null;
		}
		
		@Override
		protected void onSucceed(Void result) {
			ArrayList<MRAShow> shows = new ArrayList<MRAShow>();
			ArrayList<MRAShow> firstAirings = new ArrayList<MRAShow>();
			// keep only shows of other series
			for (MRAShow show : favoriteShows) {
				// A show with no series ID never equals seriesId, so it is kept.
				if (!seriesId.equals(show.getSeriesID()) ) {
					shows.add(show);
				}
			}

			for (MRAShow show : FavoritesActivity.this.firstAirings) {
				if (!seriesId.equals(show.getSeriesID()) ) {
					firstAirings.add(show);
				}
			}

			
			
			// totalAirings is left unchanged; entries for the removed series are no longer reached
			// because their rows are gone.
			favoriteShows= shows;
			FavoritesActivity.this.firstAirings= firstAirings;
			
			setupListView();

		}
		
		@Override
		protected void onFinish() {
			
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			Log.d(TAG, "CANCELLED , nulling task");
		}
	}

	/**
	 * @return The DataManagerInterface
	 */
	private DataManagerInterface getDataManager() {
		ATTUverseApplication app = (ATTUverseApplication) getApplication();
		return app.getDataManager();
	}

}
