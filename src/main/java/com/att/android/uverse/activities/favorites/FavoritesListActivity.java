package com.att.android.uverse.activities.favorites;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.Channel;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseListActivity;
import com.att.android.uverse.activities.browse.ShowDetailActivity;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.cursor.CachedSeriesScheduleCursor;
import com.att.android.uverse.mra.SeriesScheduleResult;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.SetSeriesFavoriteFlagTask;
import com.att.android.uverse.util.SortedKeyExtractor;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.widget.EditControlsController;
import com.att.android.uverse.widget.FavoriteToggleButton;
import com.att.android.uverse.widget.GroupedAdapter;
import com.att.android.uverse.widget.ImageViewStateDispatcher;
import com.att.android.uverse.widget.TabBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

/**
 * 
 * Displays the upcoming broadcasts of a series.
 * 
 */
public class FavoritesListActivity extends UverseListActivity
{

	/**
	 * Logcat TAG
	 */
	public static final String TAG = "FavoritesListActivity";

	/**
	 * Episode List Extra Key
	 */
	public static final String EPG_SHOW_EXTRA = "EPGShowExtra";

	/**
	 * EPG Show Broadcast that's for this view
	 */
	EPGShowBroadcast showBroadcast;

	/**
	 * Favorite Toggle Button
	 */
	FavoriteToggleButton favoriteToggleButton;

	/**
	 * Episodes list header text view.
	 */
	TextView headerTextView;

	/**
	 * Fetch episode list task
	 */
	FetchEpisodeListTask currentFetchEpisodeListTask;

	/**
	 * Controller for selecting episodes under edit mode.
	 */
	EditControlsController<UUID> episodesEditController;

	/**
	 * Progess Dialog for episode list fetching
	 */
	ProgressDialog fetchDVRShowsProgress;

	/**
	 * If we're viewing shows in DVR or Scheduled mode.
	 */
	boolean viewingRecordedEpisodes;

	/**
	 * Progress Dialog for Records
	 */
	ProgressDialog progressDialog;

	/**
	 * Image state dispatcher for this list view.
	 */
	private ImageViewStateDispatcher stateDispatcher;

	/**
	 * Result object for this view.
	 */
	private SeriesScheduleResult seriesScheduleResult;
	private CachedSeriesScheduleCursor seriesCursor;

	/**
	 * Show Click handler, will open ShowDetailActivity with the clicked item's
	 * EPGShowBroadcast.
	 */
	private View.OnClickListener showClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			EPGShowBroadcast show = (EPGShowBroadcast) ViewUtils.getTag(v);
			Log.i(TAG, "clicked show, show==null? " + (show == null));
			// A row whose tag is not a show, or that is not visible, is ignored.
			if (v.getVisibility() == View.VISIBLE && show != null) {
				openShowDetails(show);
			}
		}
	};

	/**
	 * Opens the ShowDetailActivity with the given EPGShowBroadcast.
	 * 
	 * @param show
	 *            The EPGShowBroadcast to get details for.
	 */
	private void openShowDetails(EPGShowBroadcast show) {
		// Link a channel to our new EPGShow
		Channel channel = channelsByTunerPosition.get(show.getTunerPosition());
		// start detail activity
		Intent intent = new Intent(this, ShowDetailActivity.class);
		intent.putExtra("EPG_SHOW_BROADCAST", show);
		intent.putExtra("CHANNEL", channel);
		intent.putExtra("TAB_BAR",
				TabBar.getSelectedTab(FavoritesListActivity.this));
		startActivity(intent);
	}

	/**
	 * Groups the shows by their formatted start date, ordered by date.
	 */
	private SortedKeyExtractor<String, MRAShow> groupByDay = new SortedKeyExtractor<String, MRAShow>() {

		@Override
		public String getKey(MRAShow value) {
			// Producing a key through getFormattedDate also fills dateFormats, which compare
			// reads. A key that was not produced here has no cached Date.
			return getFormattedDate(value.getStartDate());
		}

		@Override
		public int compare(String lhs, String rhs) {
			return compareFormattedDates(lhs, rhs);
		}
	};

	/**
	 * List of MRAShows for this view
	 */
	private ArrayList<MRAShow> showList;

	/**
	 * BroadcastIDs for all shows in this list
	 */
	private ArrayList<BroadcastID> broadcasts;

	/**
	 * Map of channels by tuner position.
	 */
	private HashMap<Integer, Channel> channelsByTunerPosition;

	/**
	 * A cache for String => Date mappings, lookups are expensive.
	 */

	private HashMap<String, Date> dateFormats = new HashMap<String, Date>();

	/**
	 * A cache for Date => String mappings, lookups are expensive.
	 */
	private HashMap<Date, String> formatDates = new HashMap<Date, String>();

	/**
	 * Set while the favorite button is put back to its prior checked state.
	 */
	private boolean restoringFavorite;

	/**
	 * Activity Utils
	 */
	ActivityUtils activityUtils;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Setup activity utils
		activityUtils = ActivityUtils.get(this);

		// Set title layout and text, ellipsize the title text view
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.favorites_list_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_with_favorite);
		TextView titleTextView = (TextView) findViewById(R.id.titleText);
		favoriteToggleButton = (FavoriteToggleButton) findViewById(R.id.titleFavButton);
		titleTextView.setSingleLine(true);
		titleTextView.setEllipsize(TextUtils.TruncateAt.END);
		headerTextView = (TextView) findViewById(R.id.episode_list_header_text);

		// Check for DVR Show Extra
		Intent intent = getIntent();
		// The show extra is required; the activity throws rather than open without a show.
		showBroadcast = (EPGShowBroadcast) intent.getExtras().get(EPG_SHOW_EXTRA);
		if (showBroadcast == null)
		{
			throw new IllegalArgumentException(
					"No DVRShow Extra provided to EpisodeList Activty");
		}

		// Set Favorite Toggle Button and Title values
		titleTextView.setText(showBroadcast.getTitle());
		// Favorite state is matched by show title, not series ID.
		boolean isFav = activityUtils.getDataManager().getFavoriteShows().contains(showBroadcast.getTitle());
		favoriteToggleButton.setChecked(isFav);
		// INVISIBLE keeps the button's space in the title bar while hiding it for shows without a
		// series.
		favoriteToggleButton
				.setVisibility(showBroadcast.getSeriesID() == 0 ? View.INVISIBLE
						: View.VISIBLE);

		viewingRecordedEpisodes = false;

		// Create state dispatcher for list
		View mainLayout = findViewById(R.id.show_details_main_layout);
		stateDispatcher = new ImageViewStateDispatcher(this,
				activityUtils.getDataManager(), mainLayout);

		// Favorites Click: Check if Series ID is valid
		favoriteToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (restoringFavorite) {
					return;
				}
				Log.d(TAG, "Setting channel favorite flag to: " + isChecked);

				// If series ID is 0, uncheck the button again
				if (showBroadcast.getSeriesID() == 0) {
					Log.d(TAG, "Series ID was " + showBroadcast.getSeriesID());
					buttonView.setChecked(false);
				} else {
					new SetSeriesFavoriteFlag().execute(isChecked);
				}
			}
		});

		// Setup and execute the episode fetch task
		currentFetchEpisodeListTask = new FetchEpisodeListTask(this);
		currentFetchEpisodeListTask.execute(new Void[] {});
	}

	@Override
	protected void onStart() {
		// seriesCursor is null until the first fetch succeeds. On a later start the cursor is
		// requeried for the header count, but the adapter is rebuilt from showList, which only the
		// fetch task fills.
		if (seriesCursor != null) {
			seriesCursor.requery();
			updateUI(seriesCursor);
			headerTextView.setText(seriesCursor.getCount() + " "
					+ getString(R.string.favorites_upcoming));
		}
		getListView().requestLayout();
		super.onStart();
	}

	@Override
	protected void onStop() {
		// The dialogs are not cancelable by the user, so they are closed here when the activity
		// stops.
		if (fetchDVRShowsProgress != null) {
			fetchDVRShowsProgress.cancel();
		}
		if (progressDialog != null) {
			progressDialog.cancel();
		}

		super.onStop();
	}

	/**
	 * @return The DataManagerInterface
	 */
	private DataManagerInterface getDataManager() {
		ATTUverseApplication app = (ATTUverseApplication) getApplication();
		return app.getDataManager();
	}

	/**
	 * Creates a Progress Dialog
	 * 
	 * @param message
	 *            Dialog Message
	 * @return Progress Dialog
	 */
	private ProgressDialog createProgress(String message) {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(message);
		// The dialog can only be closed by onFinish or onStop.
		progressDialog.setCancelable(false);
		return progressDialog;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		Object item = getListView().getItemAtPosition(position);

		if (item instanceof DVRShow)
		{
			DVRShow show = (DVRShow) item;

			Channel recordingChannel = getDataManager().getChannelForTunerPosition(
					show.getTunerPosition());

			// If the data manager has no channel for this tuner position, a channel is built from
			// the show's own fields.
			if (recordingChannel == null)
			{
				recordingChannel = new Channel();
				recordingChannel.setTunerPosition(show.getTunerPosition());
				recordingChannel.setChannelCallSign("");
				recordingChannel.setChannelCallSign(show.getChannelCallSign());
				recordingChannel.setChannelID(show.getChannelID());
			}
			// Copy the channel ID onto the show
			show.setChannelID(recordingChannel.getChannelID());

			Log.d(TAG, "Putting channel: " + recordingChannel.getTunerPosition());

			Intent intent = new Intent();
			intent.setClass(this, ShowDetailActivity.class);
			intent.putExtra("CHANNEL", recordingChannel);
			// The same show object goes out under both keys.
			intent.putExtra("EPG_SHOW_BROADCAST", show);
			intent.putExtra("DVR_SHOW", show);
			intent.putExtra("TAB_BAR",
					TabBar.getSelectedTab(FavoritesListActivity.this));
			startActivity(intent);
			super.onListItemClick(l, v, position, id);
		}
	}

	/**
	 * Updates the UI values from the cursor.
	 * 
	 * @param cur
	 */
	private void updateUI(CachedSeriesScheduleCursor cur) {
		updateHeaderText();

		// From here on, the activity manages the cursor's lifecycle.
		startManagingCursor(cur);

		// Group the shows by day
		SortedKeyExtractor<String, MRAShow> sb = groupByDay;

		// A new adapter is set on every call, regrouping showList by day.
		setListAdapter(new GroupedShowAdapter(showList, sb));
	}

	/**
	 * Updates the header text for this list
	 */
	private void updateHeaderText() {
		headerTextView.setText(seriesCursor.getCount() + " "
				+ getString(R.string.favorites_upcoming));
	}

	/**
	 * Async Task for fetching the series schedule of the show
	 */
	private class FetchEpisodeListTask extends MRAAsyncTask<Void, Void, SeriesScheduleResult>
	{

		public FetchEpisodeListTask(Activity owner) {
			super(owner);
		}

		@Override
		protected void onPreExecute()
		{
			fetchDVRShowsProgress = createProgress("Loading Favorites...");
			fetchDVRShowsProgress.show();
			super.onPreExecute();
		}

		@Override
		protected SeriesScheduleResult tryInBackground(Void... params) throws Exception
		{
			// The channel map is rebuilt on every fetch. openShowDetails reads it to attach a
			// channel to the clicked show.
			channelsByTunerPosition = new HashMap<Integer, Channel>();
			for (Channel channel : getDataManager().getChannelList())
			{
				channelsByTunerPosition.put(channel.getTunerPosition(), channel);
			}

			SeriesScheduleResult result = null;
			// A series ID of 0 skips the schedule request and leaves result null. The favorite
			// button is hidden for the same ID.
			if (showBroadcast.getSeriesID() != 0)
			{
				result = activityUtils.getWebService().getSeriesSchedule(
						showBroadcast.getSeriesID());

				broadcasts = new ArrayList<BroadcastID>();
				CachedSeriesScheduleCursor cursor = result.getCursor();
				cursor.moveToFirst();
				showList = new ArrayList<MRAShow>();
				Log.d(TAG, "Series Schedule Result-----------------");
				while (!cursor.isAfterLast())
				{
					broadcasts.add(cursor.getMRAShow().getBroadcastID());
					MRAShow show = cursor.getMRAShow();
					showList.add(show);
					Log.d(TAG, "Show: " + show.getTitle() 
							+ " SeriesID: " + show.getSeriesID().toString() 
							+ " Count: " + show.getSummaryCount()
							+ " StartTime: " + show.getStartTime().toString());
					cursor.moveToNext();
				}
				// The list is sorted by start time, so shows within each day group appear in time
				// order. The groups themselves are ordered by groupByDay.
				Collections.sort(showList, new Comparator<MRAShow>() {
					public int compare(MRAShow s1, MRAShow s2)
					{
						return s1.getStartTime().compareTo(s2.getStartTime());
					};
					
					public boolean equals(Object obj) {
						return false;
					};
				});

				// Every broadcast ID is handed over before the adapter exists, ready for
				// initImageView when rows are bound.
				stateDispatcher.initialize(broadcasts);
			}

			return result;
		}

		@Override
		protected void onSucceed(SeriesScheduleResult result)
		{
			if (result == null) {
				return;
			}
			seriesScheduleResult = result;
			seriesCursor = result.getCursor();
			updateUI(seriesCursor);
		}

		@Override
		protected void onFinish()
		{
			// The reference is cleared on both finish and cancel, so it is non-null only while a
			// fetch is running.
			currentFetchEpisodeListTask = null;
			// onFinish always finds this dialog, because onPreExecute creates it before the
			// background work starts.
			fetchDVRShowsProgress.dismiss();
			super.onFinish();
		}

		@Override
		protected void onCancelled()
		{
			currentFetchEpisodeListTask = null;
			super.onCancelled();
		}
	}

	/**
	 * Adapter for MRAShow objects, grouped by day of the week and sorted by
	 * time.
	 */
	private class GroupedShowAdapter extends GroupedAdapter<String, MRAShow>
	{

		/**
		 * Instantiates a new GroupedShowAdapter.
		 * 
		 * @param values
		 *            The ArrayList<MRAShow> for the adapter.
		 * @param extractor
		 *            The Key Extractor that will be used to group this adapter.
		 */
		public GroupedShowAdapter(ArrayList<MRAShow> values,
				SortedKeyExtractor<String, MRAShow> extractor)
		{
			super(values, extractor);
		}

		@Override
		public View getGroupView(String key, View convertView, ViewGroup parent)
		{

			// Group and value rows use different view classes. A recycled view is reused only when
			// its class matches, otherwise a new one is inflated.
			TextView tvGroupName = convertView != null
					&& convertView instanceof TextView ? (TextView) convertView
					: (TextView) getLayoutInflater().inflate(
							R.layout.channel_list_item_group, null);

			tvGroupName.setText(key);

			return tvGroupName;
		}

		@Override
		public View getValueView(MRAShow value, View convertView, ViewGroup parent)
		{
			LinearLayout linearLayout = convertView != null
					&& convertView instanceof LinearLayout ? (LinearLayout) convertView
					: (LinearLayout) getLayoutInflater().inflate(
							R.layout.schedule_item_show_editable, null);

			TextView showTitle = (TextView) ViewUtils
					.findTaggedViewById(linearLayout, R.id.sched_showTitleTextView);
			TextView showSubtitle = (TextView) ViewUtils
					.findTaggedViewById(linearLayout, R.id.sched_showSubtitleTextView);
			TextView showTime = (TextView) ViewUtils.findTaggedViewById(linearLayout,
					R.id.sched_showTimeTextView);
			ImageView recordingIconImageView = (ImageView) ViewUtils.findTaggedViewById(
					linearLayout, R.id.sched_recordingIconImageView);
			TextView recordingCount = (TextView) ViewUtils.findTaggedViewById(
					linearLayout, R.id.recording_count_textview);

			// Rows are recycled, so visibility and text are reset on every bind.
			recordingIconImageView.setVisibility(View.VISIBLE);
			stateDispatcher.initImageView(recordingIconImageView, showTitle, value);

			recordingCount.setText("");
			recordingCount.setVisibility(View.GONE);
			showTitle.setText(value.getTitle());
			showSubtitle.setText(value.getSubTitle());
			showTime.setText(FormatDate.getFormattedDateTime(value.getStartDate()) 
					+ " " + value.getTunerPosition()
					+ " " + value.getChannelCallSign());
			// showClick reads this tag back to find the show.
			ViewUtils.setTag(linearLayout, value);
			linearLayout.setOnClickListener(showClick);
			return linearLayout;
		}
	}
	
	/**
	 * Gets the length in minutes for the given MRAShow.
	 * 
	 * @param show
	 *            The MRAShow to get the length of.
	 * @return The length of the given MRAShow, in minutes.
	 */
	@SuppressWarnings("unused")
	private int getShowLengthInMinutes(MRAShow show) {
		long length = show.getEndTime() - show.getStartTime();
		return (int) (length / 60f);
	}

	/**
	 * Gets the formatted date from a given date. This uses a cache for
	 * performance.
	 * 
	 * @param date
	 *            Date to format.
	 * @return String of the formatted date.
	 */
	private String getFormattedDate(Date date) {
		String formatted;
		// Several dates on one day can share a formatted string. dateFormats keeps the last Date
		// stored for that string, so days order correctly only while the format tells days apart.
		if (formatDates.containsKey(date)) {
			formatted = formatDates.get(date);

		} else {
			formatted = FormatDate.getFormattedDate(date);
			// Store the formatted date and date.
			dateFormats.put(formatted, date);
			formatDates.put(date, formatted);
		}
		return formatted;
	}

	/**
	 * Compare two dates and their corresponding formatted date strings. This
	 * avoids having to parse a formatted date string using DateFormat, which is
	 * costly.
	 * 
	 * @param formattedDate1
	 *            Formatted date of the first date.
	 * @param formattedDate2
	 *            Formatted date of the second date.
	 * @return Is formattedDate1 is less than, equal to or greater than
	 *         formattedDate2.
	 */
	private int compareFormattedDates(String formattedDate1,
			String formattedDate2) {
		Date date1 = dateFormats.get(formattedDate1);
		Date date2 = dateFormats.get(formattedDate2);

		int rv = 0;
		// An unknown first key sorts before anything, even when both keys are unknown. Only two
		// known keys are compared by their dates.
		if (date1 == null || date2 == null) {
			if (date1 == null) {
				rv = -1;
			} else if (date2 == null) {
				rv = 1;
			} else {
				rv = 0;
			}
		} else {
			rv = date1.compareTo(date2);
		}
		return rv;
	}

	
	/**
	 * Set Series Favorite Flag Async Task.
	 * 
	 */
	private class SetSeriesFavoriteFlag extends SetSeriesFavoriteFlagTask {

		public SetSeriesFavoriteFlag() {
			// The series ID and title are read when the task is created.
			super(FavoritesListActivity.this, showBroadcast.getSeriesID(), showBroadcast.getTitle());
		}

		private final boolean requestedChecked = favoriteToggleButton.isChecked();

		@Override
		public void onFail(Exception error) {
			// Unchecking here goes back through the checked-change listener. If the button was
			// checked, this starts a new task that clears the flag; if it was unchecked, the button
			// is checked again without starting a task.
			if (requestedChecked) {
				favoriteToggleButton.setChecked(false);
			} else {
				restoringFavorite = true;
				favoriteToggleButton.setChecked(true);
				restoringFavorite = false;
			}
			super.onFail(error);
		}

		@Override
		protected void onSucceed(Void result) {
			// Do nothing
		}
	}
}
