package com.att.android.uverse.activities.browse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.Channel;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseListActivity;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.GroupCount;
import com.att.android.uverse.database.cursor.GroupedResultsCursor;
import com.att.android.uverse.mra.ChannelLogoFetcher;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.ChannelUtils;
import com.att.android.uverse.util.ListViewUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.widget.GroupedObjectCursorAdapter;
import com.att.android.uverse.widget.SearchButton;

/**
 * Activity for displaying the channel list. This Activity has a List of Channel
 * objects, followed by virtual Group marker objects. There is an Adapter to
 * manage the display of the various type of views for Channels and Group
 * markers.
 * 
 */
public class ChannelListActivity extends UverseListActivity implements
		ChannelLogoFetcher.ChannelLogoListener {

	private static final String TAG = "ChannelListActivity";

	/**
	 * The result of the database query to get the list of Channel objects for
	 * display
	 */
	GroupedResultsCursor channelsResult;

	/** Progress dialog for the database query */
	ProgressDialog fetchChannelProgress;

	/** Task to GET the list of Channel objects from the database */
	FetchChannelListTask fetchChannelListTask;
	
	/** The channel logo fetcher shared by the app */
	ChannelLogoFetcher logoFetcher;

	/** Whether the adapter may start logo fetches while building rows */
	boolean shouldTriggerImageFetchInAdapter = true;

	// String tags for favorite and non favorite channels
	private static final String FAVORITE = "Favorite";
	private static final String NOT_FAVORITE = "NotFavorite";

	// Group Section identifiers for Channels
	private static final String CHANNEL_SECTION_HD_LOCAL_TEXT = "1000-1099 HD Locals";
	private static final String CHANNEL_SECTION_HD_GENERAL_TEXT = "1100-1199 HD General";
	private static final String CHANNEL_SECTION_HD_NEWS_TEXT = "1200-1299 HD News";
	private static final String CHANNEL_SECTION_HD_KIDS_TEXT = "1300-1399 HD Kids";
	private static final String CHANNEL_SECTION_HD_HOME_TEXT = "1400-1499 HD Home";
	private static final String CHANNEL_SECTION_HD_MUSIC_TEXT = "1500-1599 HD Music";
	private static final String CHANNEL_SECTION_HD_SPORTS_TEXT = "1600-1799 HD Sports";
	private static final String CHANNEL_SECTION_HD_PREMIUM_TEXT = "1800-2999 HD Premium";
	private static final String CHANNEL_SECTION_INTERNATIONAL_TEXT = "3000-4000 HD Premium";

	private static final int TITLE_BAR_WITH_PROGRESS_AND_GOTO_HD_AND_SEARCH = 7;
	private static final int TITLE_BAR_WITH_TEXT_AND_GOTO_HD_AND_SEARCH = 7;

	/** Handler for the search bar */
	SearchButton searchButton;
	public boolean searchWasOpen;
	public int topPosition;

	/**
	 * This allows us to track the change in state of the List. While the list
	 * is idle or being scrolled by touch, we want to fetch any images that we
	 * need; while it is flinging, we don't.
	 */
	protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		/**
		 * Changes the flag on scroll state so we know whether to fetch new views
		 * again or not.
		 */
		@Override
		public void onScrollStateChanged(AbsListView listView, int scrollState) {

			// Logo fetching is turned off only while flinging. Once the list comes to rest, the
			// visible rows are swept so that rows drawn during the fling still get their logos.
			if ((scrollState == ListView.OnScrollListener.SCROLL_STATE_IDLE)
					|| (scrollState == ListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)) {
				shouldTriggerImageFetchInAdapter = true;
				if (scrollState == ListView.OnScrollListener.SCROLL_STATE_IDLE) {
					fetchChannelImagesForVisibleRows(listView);
				}
			} else {
				shouldTriggerImageFetchInAdapter = false;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	/**
	 * Handler for the "GO TO HD" title bar button. If there are any HD channels
	 * in the list, this will set the ListView to scroll to the first group
	 * whose name is one of the HD section names.
	 */
	View.OnClickListener goToHDButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// if we don't have a channel list yet this will do nothing
			if (channelsResult == null)
				return;
			
			// iterate through the list and find the group
			int count = ChannelListActivity.this.getListView().getCount();
			for (int i = 0; i < count; i++) {
				Object obj = ChannelListActivity.this.getListView()
						.getItemAtPosition(i);
				if (obj instanceof GroupCount) {
					GroupCount gc = (GroupCount) obj;

					String name = gc.getName();
					// The group name holds a numeric section id, not text. Integer.valueOf throws
					// NumberFormatException if it is not a number.
					name = (String) ChannelListActivity.this.getResources()
							.getString(
									ChannelUtils.getSectionNameStringId(Integer
											.valueOf(name)));

					// Group names are compared as display text, so these constants must match the
					// section-name string resources, ignoring case. A section whose resource text
					// differs is never a jump target.
					if ((name.equalsIgnoreCase(CHANNEL_SECTION_HD_LOCAL_TEXT))
							|| (name.equalsIgnoreCase(CHANNEL_SECTION_HD_GENERAL_TEXT))
							|| (name.equalsIgnoreCase(CHANNEL_SECTION_HD_NEWS_TEXT))
							|| (name.equalsIgnoreCase(CHANNEL_SECTION_HD_KIDS_TEXT))
							|| (name.equalsIgnoreCase(CHANNEL_SECTION_HD_HOME_TEXT))
							|| (name.equalsIgnoreCase(CHANNEL_SECTION_HD_MUSIC_TEXT))
							|| (name.equalsIgnoreCase(CHANNEL_SECTION_HD_SPORTS_TEXT))
							|| (name.equalsIgnoreCase(CHANNEL_SECTION_HD_PREMIUM_TEXT))
							|| (name.equalsIgnoreCase(CHANNEL_SECTION_INTERNATIONAL_TEXT))) {						
						// Only the first matching header is used. It is put at the very top of the
						// list.
						ChannelListActivity.this.getListView().setSelectionFromTop(i,0);
						return;
					}

				}
			}
		}
	};

	/**
	 * Handler for clicking on the "star" to change the favorite status of a
	 * channel.
	 * 
	 */
	View.OnClickListener favoriteSelected = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			ImageView theView = (ImageView) v;
			Channel thisChannel = (Channel) ViewUtils.getTag(theView,
					R.id.channel_list_channel_for_row);
			// This is a reference comparison, so it works only because the tag is always set from
			// the FAVORITE or NOT_FAVORITE constants. An equal string from anywhere else counts as
			// not favorite.
			if (ViewUtils.getTag(v) == FAVORITE) {
				// change icon
				theView.setImageDrawable(getResources().getDrawable(
						R.drawable.favorites_inactive));
				// change tag
				ViewUtils.setTag(theView, NOT_FAVORITE);
				// change favorite status of object so that it's sticky on
				// scroll
				thisChannel.setFavoriteChannelFlag(false);

			} else {
				theView.setImageDrawable(getResources().getDrawable(
						R.drawable.favorites_active));
				// change tag
				ViewUtils.setTag(theView, FAVORITE);
				// change favorite status of object so that it's sticky on
				// scroll
				thisChannel.setFavoriteChannelFlag(true);
			}

			// update the DB
			DataManagerInterface dm = getDataManager();
			// The star and the model change first so the row updates at once. The change is then
			// saved and the cursor requeried so rebuilt rows reflect it. channelsResult is
			// non-null here because rows exist only after onSucceed.
			dm.setChannelFavoriteStatus(thisChannel);
			// notify of data set change so view updates
			channelsResult.requery();
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ActivityUtils.get(this).handleResult(requestCode, resultCode, data);
	}

	/**
	 * Create channel ListView layout | add title bar (title, goto hd and search
	 * button | class to make db call to get channel list (uses mra async task
	 * super class) | setup fetcher to get logos locally or, if not available,
	 * asynchronously |
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window feature requests once
		// content is set. The same feature id is passed to setFeatureInt below.
		requestWindowFeature(TITLE_BAR_WITH_PROGRESS_AND_GOTO_HD_AND_SEARCH);

		// Specify a view
		setContentView(R.layout.channel_list_activity);
		// Specify a title bar
		getWindow().setFeatureInt(TITLE_BAR_WITH_TEXT_AND_GOTO_HD_AND_SEARCH,
				R.layout.title_with_goto_hd_and_search);

		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(R.string.channel_list_title);

		Button goToHdButton = (Button) findViewById(R.id.hd_button);
		goToHdButton.setOnClickListener(goToHDButton);

		searchButton = (SearchButton) findViewById(R.id.title_search_button);
		searchButton.addViewToHide(goToHdButton);
		searchButton.addViewToHide(titleTextView);

		// fetch channels (async)
		fetchChannelListTask = new FetchChannelListTask(this);
		fetchChannelListTask.execute();
		
		// setup the logo fetching service, so that anytime we need a
		// logo during view construction we can just grab it locally, and
		// so that we can kick off a fetch if one isn't immediately available
		logoFetcher = ChannelLogoFetcher.getInstance();
		// The listener is set again in onStart and cleared in onStop, so logo callbacks only reach
		// a started activity.
		logoFetcher.setListener(this);
		// setup and attach scroll listener to list view to handle scrolling
		// and logo image retrieval
		getListView().setOnScrollListener(scrollListener);

		// need this to parse out data from prior instance for later reference
		ChannelListActivity mla = (ChannelListActivity) getLastNonConfigurationInstance();
		if (mla != null) {
			if (mla.searchWasOpen) {
				searchButton.setupUIForSearchNoAnimation();
			}
			topPosition = mla.topPosition;
		}

	}

	/**
	 * Cancels any existing async tasks and then calls super.
	 */
	@Override
	protected void onStop() {
		// stop any processing
		if (fetchChannelListTask != null) {
			// Cancelling with interruption stops the database query, so a late result is never
			// delivered to a stopped activity.
			fetchChannelListTask.cancel(true);
			fetchChannelListTask = null;
		}
		if (fetchChannelProgress != null) {
			fetchChannelProgress.cancel();
		}
		// The fetcher is a shared singleton. Clearing the listener stops it from holding a
		// reference to this activity and calling back into it.
		ChannelLogoFetcher.getInstance().setListener(null);
		super.onStop();
	}

	/**
	 * Sets the logo fetcher listener and calls super.
	 */
	@Override
	protected void onStart() {
		ChannelLogoFetcher fetcher = ChannelLogoFetcher.getInstance();
		fetcher.setListener(this);
		if (channelsResult == null && fetchChannelListTask == null) {
			fetchChannelListTask = new FetchChannelListTask(this);
			fetchChannelListTask.execute();
		}
		super.onStart();
	}

	/**
	 * Closes the channel cursor then calls super.
	 */
	@Override
	protected void onDestroy() {
		// close out the channel listing
		if (channelsResult != null) {
			channelsResult.close();
		}
		super.onDestroy();
	}

	/**
	 * Overriding this method allows us to retain state between same-task object
	 * creations. When phone is rotated, this will retain the state from the
	 * prior instance.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		// when activity recycles, keep the search bar state
		searchWasOpen = searchButton.isOpen();
		// Returns the activity itself. The next instance reads searchWasOpen and topPosition from
		// it in onCreate.
		return this;
	}

	/**
	 * Saves top list position then calls super.
	 */
	@Override
	protected void onPause() {
		// Saved here and restored in onResume and updateUI. On first launch the adapter arrives
		// asynchronously after onResume, so updateUI has to apply the position again.
		topPosition = ListViewUtils.getTopPosition(this.getListView());
		super.onPause();
	}

	/**
	 * Sets the top list position for the list view then calls super.
	 */
	@Override
	protected void onResume() {
		ListViewUtils.setTopPosition(this.getListView(), topPosition);
		super.onResume();
	}

	/**
	 * Helper to create a non-cancelable, indeterminate progress dialog.
	 */
	private ProgressDialog createProgress(String message) {
		ProgressDialog progress = new ProgressDialog(this);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setIndeterminate(true);
		progress.setMessage(message);
		progress.setCancelable(false);
		return progress;
	}

	/**
	 * Fetch all channel icons for the currently visible views. This should be
	 * called when scrolling stops to restart any channel logo processing for
	 * visible logos.
	 */
	private void fetchChannelImagesForVisibleRows(AbsListView listView) {
		int c = listView.getChildCount();

		for (int i = 0; i < c; i++) {
			View v = listView.getChildAt(i);
			int position = listView.getPositionForView(v);
			Object obj = listView.getItemAtPosition(position);

			// Group header rows have no logo and are skipped.
			if (!(obj instanceof Channel)) {
				Log.w(TAG, "Object at position " + position
						+ " is not a Channel, skipping logo");
				continue;
			}

			Channel channelObj = (Channel) obj;

			// The row must carry its logo view as a tag under this id. Rows without it are skipped
			// rather than failing.
			ImageView channelLogo = (ImageView) ViewUtils.getTag(v,
					R.id.channel_list_channelLogoImageView);

			if (channelLogo == null) {
				Log.w(TAG, "No channel logo view found for view at list position " + position);
				continue;
			}

			// fetch logo async
			logoFetcher
					.requestLogoForChannel(logoFetcher.new ChannelLogoRequest(
							channelLogo, channelObj));

		}
	}

	/**
	 * Handle click on a channel by opening up the channel schedule Activity.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Object obj = this.getListView().getItemAtPosition(position);

		// Clicks on group headers are ignored.
		if (obj instanceof Channel) {
			Channel thisChannel = (Channel) obj;
			Intent intent = new Intent();
			intent.putExtra("ChannelExtra", thisChannel);
			intent.setClass(this, ChannelScheduleActivity.class);
			startActivity(intent);
			super.onListItemClick(l, v, position, id);
		}
	}

	/**
	 * Get the data manager
	 * 
	 * @return the data manager currently in use
	 */
	private DataManagerInterface getDataManager() {
		ATTUverseApplication app = (ATTUverseApplication) this.getApplication();
		return app.getDataManager();
	}

	/**
	 * Update the UI with the results.
	 */
	private void updateUI(GroupedResultsCursor result) {		
		// The activity manages the cursor's lifecycle from here on. onDestroy also closes it.
		startManagingCursor(result);
		ChannelsAdapter mListViewAdapter = new ChannelsAdapter(result);
		this.setListAdapter(mListViewAdapter);
		ListViewUtils.setTopPosition(this.getListView(), topPosition);
	}

	/**
	 * Background task and progress for the task to populate the channel list
	 * from the data manager.
	 * 
	 * 
	 */
	private class FetchChannelListTask extends
			MRAAsyncTask<Void, Integer, GroupedResultsCursor> {

		/**
		 * Constructs the async task.
		 */
		public FetchChannelListTask(Activity owner) {
			super(owner);
		}

		/**
		 * Create and show the progress dialog and call super.
		 */
		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled by the user. onStop cancels it and onFinish dismisses
			// it.
			fetchChannelProgress = createProgress("Loading Channels...");
			fetchChannelProgress.show();
			super.onPreExecute();
		}

		/**
		 * Fetch the channel list from the data manager interface and return a
		 * cursor (which is the basis for this ListView). This is part of the
		 * MRA overrides.
		 * 
		 * @param params
		 *            The parameters of the task.
		 * 
		 * @return A result, defined by the subclass of this task.
		 * 
		 * @throws Exception
		 *             If an error occurs during the background processing.
		 */
		@Override
		protected GroupedResultsCursor tryInBackground(Void... params)
				throws Exception {
			DataManagerInterface dm = ChannelListActivity.this.getDataManager();
			GroupedResultsCursor result = null;
			result = dm.getChannelsByTunerPosition();
			return result;
		}

		/**
		 * Does nothing except call super. See MRA class.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		/**
		 * Assigns the result to the ListView. See MRA class.
		 */
		@Override
		protected void onSucceed(GroupedResultsCursor result) {
			// Stored before updateUI so the Go to HD and favorite handlers can see a loaded list.
			channelsResult = result;
			updateUI(result);
		}

		/**
		 * Dismisses dialog before calling super. See MRA class.
		 */
		@Override
		protected void onFinish() {
			fetchChannelProgress.dismiss();
			super.onFinish();
		}

		/**
		 * Calls super (See MRA class).
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

	/**
	 * Callback from the fetcher for when ever a logo fetch is completed. The
	 * logo is only applied if the view still shows the requested channel.
	 */
	@Override
	public void logoFetchCompleted(ChannelLogoFetcher.ChannelLogoResponse logoResponse) {

		// The view's tag is the channel the row shows now. A recycled row may have been rebound to
		// another channel since the request, so the logo is applied only when the channels still
		// match.
		Channel currentChannel = (Channel) ViewUtils.getTag(logoResponse
				.getView());
		Channel ourChannel = logoResponse.getChannel();
		ImageView theView = logoResponse.getView();
		BitmapDrawable theImage = logoResponse.getDrawable();
		if (currentChannel.equalsServiceObject(ourChannel)) {
			// A null image leaves the placeholder in place.
			if (theImage != null) {
				theView.setImageDrawable(theImage);
			}
		}
	}

	/**
	 * The primary ListView adapter, this handles all of the various view types
	 * we might envision for the view.
	 */
	private class ChannelsAdapter extends GroupedObjectCursorAdapter {

		/**
		 * Constructs the adapter for the results.
		 */
		public ChannelsAdapter(GroupedResultsCursor oc) {
			super(oc);
		}

		/**
		 * Converts the tuner position as a group into its section name.
		 */
		public String getGroupName(GroupCount gc) {

			// We're using a section identifier as our group, so we have to translate 
			// the resource back to a string.
			String name = gc.getName();
			name = (String) ChannelListActivity.this.getResources()
					.getString(
							ChannelUtils.getSectionNameStringId(Integer
									.valueOf(name)));

			return name;
		}

		/**
		 * Handles getting the view for this ListView. Group items are static
		 * views, channel items have some special stuff. This method inflates the
		 * necessary layout and then assigns the correct tag or different values
		 * to the various parts of the row item.
		 * 
		 * @return The row View to show at the position in the ListView
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Items are either GroupCount headers or Channel rows. Any other type makes this
			// method return null.
			Object obj = getItem(position);
			View result = null;

			if (obj instanceof GroupCount) {

				GroupCount gc = (GroupCount) obj;
				TextView groupView = null;

				// Header rows are bare TextViews and channel rows are LinearLayouts. A recycled
				// view of the other kind is discarded and a new one inflated.
				if ((convertView != null) && (convertView instanceof TextView)) {
					groupView = (TextView) convertView;
				} else {
					groupView = (TextView) ChannelListActivity.this
							.getLayoutInflater().inflate(
									R.layout.channel_list_item_group, null);
				}

				String name = this.getGroupName(gc);
				groupView.setText(name);
				result = groupView;
			} else if (obj instanceof Channel) {

				Channel chan = (Channel) obj;
				LinearLayout channelParent = null;

				if (convertView != null
						&& (convertView instanceof LinearLayout)) {
					channelParent = (LinearLayout) convertView;
				} else {
					channelParent = (LinearLayout) ChannelListActivity.this
							.getLayoutInflater().inflate(
									R.layout.channel_list_item_channel, null);

				}

				// First line is the channel number and call sign
				TextView tunerPos = (TextView) ViewUtils.findTaggedViewById(
						channelParent,
						R.id.channel_list_channelTunerTextView);
				// Second line is the channel name
				TextView channelName = (TextView) ViewUtils.findTaggedViewById(
						channelParent,
						R.id.channel_list_channelNameTextView);

				// Channel logo
				ImageView channelLogo = (ImageView) ViewUtils
						.findTaggedViewById(channelParent,
								R.id.channel_list_channelLogoImageView);

				// Favorite star image view
				ImageView favIcon = (ImageView) ViewUtils.findTaggedViewById(
						channelParent,
						R.id.channel_list_favoriteStarImageView);
				// The channel is attached to the star so the click handler knows which channel to
				// toggle, even after the row is recycled.
				favIcon.setOnClickListener(favoriteSelected);
				ViewUtils.setTag(favIcon,
						R.id.channel_list_channel_for_row, chan);

				// make sure that the channel images are kept unique between
				// adapters
				channelLogo.setImageDrawable(null);
				ViewUtils.setTag(channelLogo, chan);

				// Get the channel logo for the icon
				Drawable logo = logoFetcher.getLogoForChannel(chan);
				
				// request the logo while it is still known to be missing
				if ((logo == null) && (shouldTriggerImageFetchInAdapter)) {
					Log.d(TAG, "Fetching image for tuner position " + chan.getTunerPosition() + " in adapter");
					logoFetcher.requestLogoForChannel(logoFetcher.new ChannelLogoRequest(channelLogo, chan));
				}
				if (logo == null) {
					logo = ChannelListActivity.this.getResources().getDrawable(
							R.drawable.tv_placeholder);
				}
				channelLogo.setImageDrawable(logo);

				// set items in row
				tunerPos.setText(chan.getTunerPosition() + " "
						+ chan.getChannelCallSign());
				channelName.setText(chan.getChannelName());

				// Set the star on behavior - check the values in the model so
				// that favorite state persists
				if (chan.getFavoriteChannelFlag()) {
					favIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.favorites_active));
					ViewUtils.setTag(favIcon, FAVORITE);
				} else {
					favIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.favorites_inactive));
					ViewUtils.setTag(favIcon, NOT_FAVORITE);
				}

				result = channelParent;

			} else {
				Log.e(TAG, "got unknown object back from getItem(): "
						+ obj.getClass().getName());
			}

			return result;
		}
	}

}
