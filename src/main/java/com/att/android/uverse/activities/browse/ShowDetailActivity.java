/*
 * Shows the details screen for one scheduled broadcast taken from the intent: title, channel, air
 * time, genre flags, description with actors, later airings of the same series and downloadable
 * episodes of the series. It also lets the user record, cancel or delete a DVR recording of it.
 * onResume reads the extras, fills the static text and starts up to three background tasks: show
 * details plus user, series schedule, and the VOD series cursor. Each task's onSucceed stores its
 * result in a field and reruns the matching setup method, and onStop cancels any task still
 * running. setupShowDetailsUI picks the action buttons from the user's DVR flag, the matching
 * DVRShow and the broadcast's end time, and the record and cancel listeners change those buttons
 * and refresh the screen after their web calls. Each button's enabled flag, listener, background
 * and paddings live in view tags, so setupButton can reapply the whole state after any single
 * change.
 */
package com.att.android.uverse.activities.browse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.att.android.uverse.Broadcast;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.CastMember;
import com.att.android.uverse.Category;
import com.att.android.uverse.Channel;
import com.att.android.uverse.ContentItem;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.R;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.User;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.activities.recordings.ConflictResolutionActivity;
import com.att.android.uverse.activities.recordings.ConflictsActivity;
import com.att.android.uverse.activities.recordings.RecordSettingsActivity;
import com.att.android.uverse.activities.vod.AvailableEpisodeListActivity;
import com.att.android.uverse.activities.vod.LibraryActivity;
import com.att.android.uverse.activities.vod.PlaybackActivity;
import com.att.android.uverse.database.BaseDataManagerListener;
import com.att.android.uverse.database.PhoneDataManager;
import com.att.android.uverse.database.cursor.CachedSeriesScheduleCursor;
import com.att.android.uverse.database.cursor.DVRShowResultsCursor;
import com.att.android.uverse.database.cursor.VodSeriesResultsCursor;
import com.att.android.uverse.mra.ChannelLogoFetcher;
import com.att.android.uverse.mra.ConflictableResult;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.NoShowsScheduledException;
import com.att.android.uverse.mra.SeriesScheduleResult;
import com.att.android.uverse.mra.ShowDetailsResult;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.quickplay.BaseDownloadListener;
import com.att.android.uverse.quickplay.VodState;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.ErrorHandler;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.SetSeriesFavoriteFlagTask;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.util.VodUtils;
import com.att.android.uverse.widget.FavoriteToggleButton;
import com.att.android.uverse.widget.ImageViewStateDispatcher;
import com.att.android.uverse.widget.ObjectCursorAdapter;
import com.att.android.uverse.widget.TabBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.Vector;

import mstblib.Content;
import mstblib.DownloadListener;
import mstblib.Episode;
import mstblib.QueueItem;

/**
 * Implements the channel logo callback so that the logo requested in onResume lands in
 * logoFetchCompleted, which puts it in logoImageView.
 */
public class ShowDetailActivity extends UverseActivity implements ChannelLogoFetcher.ChannelLogoListener {
	/**
	 * Intent extra keys read in onResume: the broadcast extra is required and must be an
	 * EPGShowBroadcast, the channel extra is optional and is looked up by tuner position when
	 * missing, and the tab extra overrides the stored tab selection.
	 */
	public static final String EXTRA_CHANNEL = "CHANNEL";
	public static final String EXTRA_EPG_SHOW_BROADCAST = "EPG_SHOW_BROADCAST";
	public static final String EXTRA_DVR_SHOW = "DVR_SHOW";
	public static final String EXTRA_TAB_BAR_SELECTION = "TAB_BAR";

	private static final String TAG = ShowDetailActivity.class.getSimpleName();

	/**
	 * Replaced from the intent on every onResume; every listener, task and setup method reads the
	 * current broadcast through this field.
	 */
	private EPGShowBroadcast showBroadcast;
	/**
	 * Null while the broadcast has no recording. It is read from the data manager's cache in
	 * onResume and in the background fetch, read again after record operations, and set to null
	 * after a whole recording is cancelled.
	 */
	private DVRShow correspondingDVRShow;
	private Channel channel;

	/**
	 * Receives the broadcast IDs of the series schedule and sets the recording icons in the
	 * more-showtimes rows.
	 */
	private ImageViewStateDispatcher stateDispatcher;
	private FavoriteToggleButton favoriteToggleButton;

	private TextView titleTextView;
	private TextView showDetailsTitleTextView;
	private TextView channelTextView;
	private TextView timingTextView;
	private TextView metadataTextView;
	private TextView subtitleTextView;
	private TextView descriptionTextView;
	private TextView moreShowtimesTextView;
	private LinearLayout moreShowtimesListView;
	/**
	 * Rebuilt each time setupSeriesScheduleUI shows the list; it keeps how many schedule rows are
	 * currently disclosed.
	 */
	private IncrementalDisclosureCursorAdapter moreShowtimesAdapter;
	private ImageView logoImageView;
	private TextView downloadsTextView;
	private LinearLayout downloadsListView;
	private VodSeriesAdapter vodSeriesAdapter;

	private Button largeActionButton;
	private Button leftActionButton;
	private Button rightActionButton;
	private Button resolveConflictButton;

	/**
	 * Filled on the background thread by FetchSeriesScheduleTask. setupSeriesScheduleUI shows the
	 * list only when both this and seriesScheduleResult are set.
	 */
	private ArrayList<BroadcastID> broadcasts;
	/**
	 * Each task reference is set when the task starts, cleared in its onFinish or onCancelled, and
	 * cancelled in onStop if still set.
	 */
	private FetchShowDetailsTask currentFetchShowDetailsTask;
	private FetchSeriesScheduleTask currentFetchSeriesScheduleTask;
	private FetchVodSeriesScheduleTask currentFetchVodSeriesScheduleTask;
	/**
	 * Null until the details fetch succeeds. onResume starts a fetch only while it is null, so a
	 * resume after a successful fetch reuses the result, while a fetch cancelled in onStop is
	 * retried.
	 */
	private ShowDetailsResult showDetailsResult;
	private SeriesScheduleResult seriesScheduleResult;
	/**
	 * Closed in onDestroy, or closed and set to null when the VOD database closes; a null value
	 * makes setupVodSeriesScheduleUI hide the downloads section.
	 */
	private VodSeriesResultsCursor vodSeriesResultsCursor;

	/**
	 * Applied to compound drawables of disabled buttons by setDrawableEnabled.
	 */
	private ColorFilter disabledFilter;

	private ActivityUtils u;
	private ProgressDialog progressDialog;

	/**
	 * Set by the background details fetch. While it is null, the button logic treats the user as
	 * DVR-enabled.
	 */
	private User user;

	/**
	 * Set to true when a scheduled DVR show with this title exists; it then hides the
	 * record-series button. Reset to false after a whole recording is cancelled.
	 */
	private Boolean AlreadyRecorded = false;

	/** Set while the favorite toggle is set from stored state, so no flag is sent for it. */
	private boolean ignoreFavoriteChange;

	/**
	 * Keeps vodSeriesResultsCursor in step with the VOD database: it drops the cursor when the
	 * database closes and queries it again on reopen.
	 */
	private BaseDataManagerListener dataManagerListener = new BaseDataManagerListener() {
		@Override
		public void onVodDatabaseClose() {
			// The cursor is closed and set to null so that nothing reads it after its database
			// closes; the null then hides the downloads section on the next rebuild.
			if (vodSeriesResultsCursor != null) {
				if (!vodSeriesResultsCursor.isClosed()) {
					vodSeriesResultsCursor.close();
				}
				vodSeriesResultsCursor = null;
			}
		}

		@Override
		public void onVodDatabaseReopen() {
			// The query runs only when both IDs are non-zero, the same guard that
			// FetchVodSeriesScheduleTask uses.
			Integer seriesId = showBroadcast.getSeriesID();
			Integer showId = showBroadcast.getShowID();
			if (seriesId != 0 && showId != 0) {
				try {
					vodSeriesResultsCursor = u.getDataManager().getVodSeriesBySeriesIdOrShowId(seriesId, showId);
				} catch (final Exception e) {
					vodSeriesResultsCursor = null;
					// The error report and the UI rebuild are posted to the application's uiThread
					// handler, so views are touched only there.
					u.getApplication().uiThread.post(new Runnable() {
						@Override
						public void run() {
							ErrorHandler.handleException(ShowDetailActivity.this, e);
						}
					});
				}
			}
			// The rebuild is posted even when the query was skipped or failed; with a null cursor
			// it hides the downloads section.
			u.getApplication().uiThread.post(new Runnable() {
				@Override
				public void run() {
					setupVodSeriesScheduleUI();
				}
			});
		}
	};

	/**
	 * Registered in onStart and removed in onStop. Any finished download or queue change notifies
	 * the VOD adapter while one exists.
	 */
	protected DownloadListener downloadListener = new BaseDownloadListener() {

		@Override
		public void onDownloadComplete(Episode episode) {
			if (vodSeriesAdapter != null) {
				vodSeriesAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onDownloadQueueUpdate(Vector<QueueItem> queue) {
			if (vodSeriesAdapter != null) {
				vodSeriesAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The matrix scales red, green and blue by half and keeps alpha, so a white pixel of 255
		// becomes about 127 grey. This is the dimmed look of disabled buttons.
		ColorMatrix matrix = new ColorMatrix();
		matrix.setScale(0.5f, 0.5f, 0.5f, 1);
		disabledFilter = new ColorMatrixColorFilter(matrix);

		u = ActivityUtils.get(this);
		// The listener is added here and removed in onDestroy, so it lives exactly as long as this
		// activity.
		u.getDataManager().addListener(this.dataManagerListener);

		// Android requires requestWindowFeature before setContentView; the custom title layout is
		// set with setFeatureInt only after the content view exists.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.browse_show_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_with_favorite);

		View mainLayout = findViewById(R.id.show_details_main_layout);

		titleTextView = (TextView)findViewById(R.id.titleText);
		favoriteToggleButton = (FavoriteToggleButton)findViewById(R.id.titleFavButton);

		logoImageView = (ImageView)findViewById(R.id.showDetails_logoImageView);
		showDetailsTitleTextView = (TextView)findViewById(R.id.showDetails_titleTextView);
		channelTextView = (TextView)findViewById(R.id.showDetails_channelTextView);
		timingTextView = (TextView)findViewById(R.id.showDetails_timingTextView);
		metadataTextView = (TextView)findViewById(R.id.showDetails_metadataTextView);
		subtitleTextView = (TextView)findViewById(R.id.showDetails_subtitleTextView);
		descriptionTextView = (TextView)findViewById(R.id.showDetails_descriptionTextView);
		moreShowtimesTextView = (TextView)findViewById(R.id.show_details_more_textview);
		moreShowtimesListView = (LinearLayout)findViewById(R.id.show_details_more_showtimes_list);
		downloadsTextView = (TextView)findViewById(R.id.show_details_downloads_textview);
		downloadsListView = (LinearLayout)findViewById(R.id.show_details_downloadable_episodes_list);
		largeActionButton = (Button)findViewById(R.id.show_details_large_action_button);
		leftActionButton = (Button)findViewById(R.id.show_details_left_action_button);
		rightActionButton = (Button)findViewById(R.id.show_details_right_action_button);
		resolveConflictButton = (Button)findViewById(R.id.show_details_resolve_conflict_button);

		// The dispatcher works on views inside the main layout and is initialized later with the
		// series broadcast IDs.
		this.stateDispatcher = new ImageViewStateDispatcher(this, u.getDataManager(), mainLayout);

		// This listener is attached in onCreate. The setChecked in onResume sets ignoreFavoriteChange,
		// so showing the stored favorite sends no flag for the series.
		favoriteToggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (ignoreFavoriteChange) {
					return;
				}
				Log.d(TAG, "Setting channel favorite flag to: " + isChecked);

				// A series ID of 0 means there is no series to flag, so the toggle is turned back
				// off. That re-enters this listener once with false, and the second
				// setChecked(false) changes nothing, so it stops there.
				if (showBroadcast.getSeriesID() == 0) {
					Log.d(TAG, "Series ID was " + showBroadcast.getSeriesID());
					buttonView.setChecked(false);
				}
				else {
					// The task reads the series ID, title and current toggle state when it is
					// constructed here.
					new SetSeriesFavoriteFlag().execute(isChecked);
				}
			}
		});

		// Opens record settings with the DVR show, which may be null, the broadcast and the
		// channel. The listener is stored through setButtonListener so that setupButton can swap
		// it for cannotRecordListener while the button is disabled.
		OnClickListener rightListener = new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(ShowDetailActivity.this, RecordSettingsActivity.class);
				intent.putExtra("DvrShowExtra", correspondingDVRShow);
				intent.putExtra("EpgShowBroadcastExtra", showBroadcast);
				intent.putExtra("ChannelExtra", channel);

				startActivity(intent);
			}
		};
		setButtonListener(rightActionButton, rightListener);

		resolveConflictButton.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				// Recordings that repeat go to the conflicts list; a one-time recording goes
				// straight to conflict resolution.
				if (correspondingDVRShow.getRecFrequency() != Frequency.Once) {
					Intent intent = new Intent(ShowDetailActivity.this, ConflictsActivity.class);
					intent.putExtra("DVRShowExtra", correspondingDVRShow);
					startActivity(intent);
				}
				else {
					Intent intent = new Intent(ShowDetailActivity.this, ConflictResolutionActivity.class);
					intent.putExtra("DVRShowExtra", correspondingDVRShow);
					startActivity(intent);
				}
			}
		});

		// Keeps the window title to one line ending in an ellipsis; long titles get the wrapped
		// view in the details body instead.
		titleTextView.setSingleLine(true);
		titleTextView.setEllipsize(TextUtils.TruncateAt.END);

	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "addQPDListen Browse-ShowDetailActivity OnStart.");
		// Paired with the removal in onStop, so download callbacks arrive only while the activity
		// is started.
		u.getApplication().addQPDownloadListener(this.downloadListener);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Serializable showBroadcastExtra = getIntent().getSerializableExtra(EXTRA_EPG_SHOW_BROADCAST);
		// A missing or wrong-typed broadcast extra throws, so this screen cannot open without a
		// broadcast.
		if (showBroadcastExtra == null || !(showBroadcastExtra instanceof EPGShowBroadcast))
		{
			throw new IllegalArgumentException("Invalid object received as Extra for EPGShowBroadcast: " + showBroadcastExtra);
		}

		showBroadcast = (EPGShowBroadcast)showBroadcastExtra;

		//if channel wasn't passed in, get it from cached data
		Serializable channelExtra = getIntent().getSerializableExtra(EXTRA_CHANNEL);
		// Without a usable channel extra, the channel is taken from cached data by the broadcast's
		// tuner position; upcomingShowClick relies on this because it passes no channel.
		if (channelExtra == null || !(channelExtra instanceof Channel)) {
			channel =  u.getDataManager().getChannelForTunerPosition(showBroadcast.getTunerPosition());
		}
		else {
			channel = (Channel)channelExtra;
		}

		//set the currently selected tab
		int tabBarSelection = TabBar.getSelectedTab(this);
		// The extra wins when present; otherwise the stored selection is written back unchanged.
		tabBarSelection = getIntent().getIntExtra(EXTRA_TAB_BAR_SELECTION, tabBarSelection);
		TabBar.setSelectedTab(this, tabBarSelection);

		titleTextView.setText(showBroadcast.getTitle());

		Log.i(TAG, "checking for favorite - seriesname='" + showBroadcast.getTitle() + "'");
		// The favorite state is matched by title in the stored favorite shows, while the flag task
		// sends the series ID.
		boolean isFav = u.getDataManager().getFavoriteShows().contains(showBroadcast.getTitle());
		ignoreFavoriteChange = true;
		favoriteToggleButton.setChecked(isFav);
		ignoreFavoriteChange = false;

		// INVISIBLE rather than GONE keeps the title layout the same whether or not the toggle can
		// be used.
		favoriteToggleButton.setVisibility(showBroadcast.getSeriesID() == 0 ? View.INVISIBLE : View.VISIBLE);

		// Titles of 25 or more characters get two lines in the details body.
		if (showBroadcast.getTitle().length() >= 25) {
			showDetailsTitleTextView.setLines(2);
		}
		showDetailsTitleTextView.setText(showBroadcast.getTitle());
		Log.d(TAG, "title = " + showBroadcast.getTitle());

		channelTextView.setText(channel.getTunerPosition() + " " + channel.getChannelCallSign());

		Date startDate = showBroadcast.getBroadcast().getStartDate();
		Date endDate = showBroadcast.getBroadcast().getEndDate();
		// Shows the full start date and time followed by only the end time, joined by a dash.
		timingTextView.setText(FormatDate.getFormattedDateTime2(startDate) + "-" + FormatDate.getFormattedTime(endDate));

		setupMetadataFlags();

		subtitleTextView.setText(showBroadcast.getSubTitle());

		// The DVR show is read from cache before the first setupShowDetailsUI, so the buttons show
		// the cached recording state before the background fetch returns.
		correspondingDVRShow = u.getDataManager().getDVRShowForEPGShowBroadcast(showBroadcast);
		setupShowDetailsUI();

		if (showDetailsResult == null) {
			currentFetchShowDetailsTask = new FetchShowDetailsTask(this);
			currentFetchShowDetailsTask.execute();
		}

		setupSeriesScheduleUI();
		if (seriesScheduleResult == null) {
			currentFetchSeriesScheduleTask = new FetchSeriesScheduleTask(this);
			currentFetchSeriesScheduleTask.execute();
		}

		setupVodSeriesScheduleUI();
		// The VOD series fetch runs only when VOD is in use and no cursor is held yet.
		if (vodSeriesResultsCursor == null && u.useVod()) {
			currentFetchVodSeriesScheduleTask = new FetchVodSeriesScheduleTask(this);
			currentFetchVodSeriesScheduleTask.execute(showBroadcast.getSeriesID(), showBroadcast.getShowID());
		}

		// The fetcher is a single shared instance with one listener; it is pointed here now and
		// cleared in onStop and after the logo arrives.
		ChannelLogoFetcher fetcher = ChannelLogoFetcher.getInstance();
		fetcher.setListener(this);
		fetcher.requestLogoForChannel(fetcher.new ChannelLogoRequest(logoImageView, channel));

		setupShowDetailsUI();

	}

	/**
	 * Builds the genre line from the broadcast flags in a fixed order and joins them with two
	 * spaces, so an HD, new, captioned broadcast shows the HD, new and CC labels in that order.
	 * The record and cancel listeners call this to bring the flags back after setupShowDetailsUI
	 * has replaced the text with a recording status.
	 */
	private void setupMetadataFlags() {
		ArrayList<String> metadata = new ArrayList<String>();
		Resources resources = getResources();

		if (showBroadcast.getBroadcast().isHD()) {
			metadata.add(resources.getString(R.string.flag_hd));
		}

		if (showBroadcast.getBroadcast().isNew()) {
			metadata.add(resources.getString(R.string.flag_new));
		}

		if (showBroadcast.isSports()) {
			metadata.add(resources.getString(R.string.flag_sports));
		}

		if (showBroadcast.isEd()) {
			metadata.add(resources.getString(R.string.flag_ed));
		}

		if (showBroadcast.isMovie()) {
			metadata.add(resources.getString(R.string.flag_movie));
		}

		if (showBroadcast.isNews()) {
			metadata.add(resources.getString(R.string.flag_news));
		}

		if (showBroadcast.isAction()) {
			metadata.add(resources.getString(R.string.flag_action));
		}

		if (showBroadcast.isComedy()) {
			metadata.add(resources.getString(R.string.flag_comedy));
		}

		if (showBroadcast.isDrama()) {
			metadata.add(resources.getString(R.string.flag_drama));
		}

		if (showBroadcast.isReality()) {
			metadata.add(resources.getString(R.string.flag_reality));
		}

		if (showBroadcast.getBroadcast().isCC()) {
			metadata.add(resources.getString(R.string.flag_cc));
		}

		metadataTextView.setText(TextUtils.join("  ", metadata));
		// Clears the recording status icon that setupShowDetailsUI may have set, so the flags
		// never show beside a stale icon.
		metadataTextView.setCompoundDrawables(null, null, null, null);
	}

	@Override
	protected void onDestroy() {
		if (vodSeriesResultsCursor != null) {
			vodSeriesResultsCursor.close();
		}

		// The series schedule cursor belongs to the result and is closed here along with the VOD
		// cursor.
		if (seriesScheduleResult != null && seriesScheduleResult.getCursor() != null) {
			seriesScheduleResult.getCursor().close();
		}

		// Matches the addListener in onCreate, so database callbacks stop reaching this destroyed
		// activity.
		u.getDataManager().removeListener(this.dataManagerListener);

		super.onDestroy();
	}

	/**
	 * Cancelled tasks clear their own fields in onCancelled, so results still missing are fetched
	 * again on the next onResume.
	 */
	protected void onStop() {
		if (currentFetchSeriesScheduleTask != null) {
			currentFetchSeriesScheduleTask.cancel(true);
		}

		if (currentFetchShowDetailsTask != null) {
			currentFetchShowDetailsTask.cancel(true);
		}

		if (currentFetchVodSeriesScheduleTask != null) {
			currentFetchVodSeriesScheduleTask.cancel(true);
		}

		if (progressDialog != null) {
			// Progress dialogs cannot be cancelled by the user, so one still showing is closed
			// here when the activity stops.
			progressDialog.cancel();
		}

		// Clears the shared fetcher's listener so a logo that arrives later does not call into a
		// stopped activity.
		ChannelLogoFetcher.getInstance().setListener(null);

		super.onStop();
		Log.d(TAG, "removeQPDListen Browse-ShowDetailActivity OnStop.");
		u.getApplication().removeQPDownloadListener(this.downloadListener);
	}

	/**
	 * Reapplies the whole stored state of a button from its tags, with defaults of zero padding,
	 * zero drawable padding and enabled. The first call captures the button's current background
	 * as the enabled background, so a disable and re-enable returns to it. A disabled button gets
	 * cannotRecordListener, the disabled background and dimmed drawables.
	 */
	private void setupButton(Button button)
	{
		Boolean isEnabled = (Boolean)ViewUtils.getTag(button, R.id.show_detail_enabled_tag);
		OnClickListener listener = (OnClickListener)ViewUtils.getTag(button, R.id.show_detail_clickhandler_tag);
		Drawable background = (Drawable)ViewUtils.getTag(button, R.id.show_detail_background_tag);
		int[] padding = (int[])ViewUtils.getTag(button, R.id.show_detail_padding_tag);
		Integer compoundPadding = (Integer)ViewUtils.getTag(button, R.id.show_detail_compound_padding_tag);

		if (padding == null) {
			padding = new int[4];
		}

		if (compoundPadding == null) {
			compoundPadding = 0;
		}

		if (background == null) {
			background = button.getBackground();

			ViewUtils.setTag(button, R.id.show_detail_background_tag, background);
		}

		if (isEnabled == null) {
			isEnabled = true;
		}

		if (isEnabled) {
			button.setOnClickListener(listener);
		}
		else {
			button.setOnClickListener(cannotRecordListener);
		}

		if (isEnabled) {
			button.setBackgroundDrawable(background);
		}
		else {
			button.setBackgroundResource(R.drawable.button_blue_glossy_disabled);
		}

		for (Drawable drawable : button.getCompoundDrawables()) {
			setDrawableEnabled(drawable, isEnabled);
		}

		Log.d(TAG, "button text is: " + button.getText());
		// Padding is applied after the background because setting a background can replace a
		// view's padding with the drawable's own.
		button.setPadding(padding[0], padding[1], padding[2], padding[3]);
		button.setCompoundDrawablePadding(compoundPadding);
	}

	/**
	 * Each setter writes one tag and reruns setupButton, so a later setter never loses the values
	 * stored by earlier ones.
	 */
	private void setButtonEnabled(Button button, boolean enabled) {
		ViewUtils.setTag(button, R.id.show_detail_enabled_tag, enabled);
		setupButton(button);
	}

	private void setButtonListener(Button button, OnClickListener listener) {
		ViewUtils.setTag(button, R.id.show_detail_clickhandler_tag, listener);
		setupButton(button);
	}

	/**
	 * The new resource becomes the stored enabled background, which a later enable restores.
	 */
	private void setButtonBackground(Button button, int resId) {
		button.setBackgroundResource(resId);
		ViewUtils.setTag(button, R.id.show_detail_background_tag, button.getBackground());
		setupButton(button);
	}

	private void setButtonCompoundPadding(Button button, int padding) {
		ViewUtils.setTag(button, R.id.show_detail_compound_padding_tag, padding);
		setupButton(button);
	}

	private void setButtonPadding(Button button, int left, int top, int right, int bottom) {
		ViewUtils.setTag(button, R.id.show_detail_padding_tag, new int[] {left,top,right,bottom});
		setupButton(button);
	}

	/**
	 * getCompoundDrawables has null entries for unused sides, and those are skipped.
	 */
	private void setDrawableEnabled(Drawable drawable, boolean enabled) {
		if (drawable != null) {
			if (enabled) {
				drawable.setColorFilter(null);
			}
			else {
				drawable.setColorFilter(disabledFilter);
			}
		}
	}

	/**
	 * Rebuilds the description and all action buttons from user, showDetailsResult,
	 * correspondingDVRShow, AlreadyRecorded and the broadcast's end time. It runs on resume, after
	 * each fetch and after some record and cancel operations, so it has to produce the full state
	 * from those fields alone.
	 */
	private void setupShowDetailsUI() {
		largeActionButton.setEnabled(true);
		rightActionButton.setEnabled(true);
		leftActionButton.setEnabled(true);

		// With a user whose DVR is off, the enabled tags go false, so taps reach
		// cannotRecordListener. A null user, not fetched yet, leaves the tags as they were.
		if (user != null && user.isDvrEnabled() == false)
		{
			largeActionButton.setEnabled(true);
			rightActionButton.setEnabled(true);
			leftActionButton.setEnabled(true);
			Log.d(TAG, "disabling action buttons");

			setButtonEnabled(largeActionButton, false);
			setButtonEnabled(rightActionButton, false);
			setButtonEnabled(leftActionButton, false);
		}

		// The description is followed by the actor names only. For cast entries Actor A, Director
		// B and Actor C the text ends with a blank line and then A, C. A cast with no actors still
		// adds the two line breaks.
		if (showDetailsResult != null) {
			String description = showDetailsResult.getShowDetails().getDescription();
			if (description == null) {
				description = "";
			}
			StringBuilder builder = new StringBuilder(description);

			ArrayList<CastMember> cast = showDetailsResult.getCast();
			if (cast != null) {
				ArrayList<String> actors = new ArrayList<String>();

				for (CastMember cm : cast) {
					if (cm.getTitle().equalsIgnoreCase("Actor")) {
						actors.add(cm.getName());
					}
				}

				builder.append("\n\n");
				builder.append(TextUtils.join(", ", actors));

			}

			descriptionTextView.setText(builder.toString());
			descriptionTextView.setVisibility(View.VISIBLE);
		}

		// These defaults are the not-recorded layout: a light blue large button with the recording
		// icon, drawable padding -55 and left padding 60, and a dark blue record-series left
		// button.
		int rightVis = View.VISIBLE;
		int leftVis = View.VISIBLE;
		int largeVis = View.VISIBLE;
		String largeBtnText = "";
		String leftBtnText = getResources().getString(R.string.show_details_record_series);
		String metadataText = null;
		OnClickListener largeBtnLis = null;
		OnClickListener leftBtnLis = recordSeriesListener;
		int metadataDrawable = 0;
		int largeButtonBackground = R.drawable.lightblue_glossy_button;
		int largeLeftDrawable = R.drawable.recording;
		int largeDrawablePadding = -55;
		int largeLeftPadding = 60;
		int leftButtonBackground = R.drawable.darkblue_glossy_button;
		int leftButtonPadding = 5;
		int leftButtonDrawable = R.drawable.recording_series_medium;

		if (correspondingDVRShow == null) {
			resolveConflictButton.setVisibility(View.GONE);
		}

		// A user without DVR sees no action buttons at all, whatever the recording state.
		if (user != null && user.isDvrEnabled() == false) {
			leftVis  = View.GONE;
			largeVis = View.GONE;
			rightVis = View.GONE;

			Log.d(TAG, "largeActionButton.  Settings all buttons to GONE due to user/dvr.");
		}
		else if (correspondingDVRShow != null)
		{
			// A one-time recording: the large button cancels it, and a conflicted status shows the
			// resolve button and the conflict text instead of the will-record text.
			if (correspondingDVRShow.getRecFrequency() == Frequency.Once)
			{
				largeBtnLis = cancelSingleOrSeriesListener;
				largeBtnText = getResources().getString(R.string.show_details_cancel_this_show);

				metadataText = getResources().getString(R.string.show_details_will_record);
				metadataDrawable = R.drawable.record_show_small;

				if (correspondingDVRShow.getRecStatus() == RecordingStatus.Conflicted) {
					resolveConflictButton.setVisibility(View.VISIBLE);

					metadataDrawable = R.drawable.recording_show_conflicted_small;
					metadataText = getResources().getString(R.string.show_details_conflict_will_not);
				}
				else {
					resolveConflictButton.setVisibility(View.GONE);
				}

			}
			else
			{
				// A repeating recording: the large button cancels only this episode, and the red
				// left button cancels the whole series.
				largeBtnLis = cancelEpisodeListener;
				largeBtnText = getResources().getString(R.string.show_details_cancel_this_episode);

				leftBtnLis = cancelSingleOrSeriesListener;
				leftBtnText = getResources().getString(R.string.show_details_cancel_series);

				leftButtonBackground = R.drawable.red_button;
				leftButtonDrawable = 0;
				leftButtonPadding = 0;

				metadataText = getResources().getString(R.string.show_details_will_record_series);
				metadataDrawable = R.drawable.recording_series_small;

				if (correspondingDVRShow.getRecStatus() == RecordingStatus.Conflicted) {
					resolveConflictButton.setVisibility(View.VISIBLE);

					metadataDrawable = R.drawable.recording_series_conflicted_small;
					metadataText = getResources().getString(R.string.show_details_conflict_will_not);
				}
				else {
					resolveConflictButton.setVisibility(View.GONE);
				}
			}

			// The left button stays only when either the DVR show or the broadcast is a series.
			if (!(correspondingDVRShow.isSeries() || showBroadcast.isSeries())) {
				leftVis = View.GONE;
			}

			// A finished recording overrides the choices above, so only the large button remains,
			// set to delete the recording.
			if (correspondingDVRShow.getRecStatus() == RecordingStatus.Recorded) {
				leftVis  = View.GONE;
				rightVis = View.GONE;

				largeBtnLis = deleteRecordedShow;
				largeBtnText = getResources().getString(R.string.show_details_delete_recorded_show);

				metadataText = getResources().getString(R.string.show_details_recorded);
			}

			// Any existing recording gets the red large button with no icon and no extra padding.
			largeButtonBackground = R.drawable.red_button;
			largeLeftDrawable = 0;
			largeLeftPadding = 0;
			largeDrawablePadding = 0;

		}
		else
		{
			// End time is in seconds and is compared with the current time in whole seconds. With
			// an end of 1,000 s, a clock of 1,000,500 ms gives 1,000 and the buttons stay; at
			// 1,001,000 ms it gives 1,001 and all buttons are hidden.
			if (showBroadcast.getEndTime() < (System.currentTimeMillis() / 1000))
			{
				leftVis  = View.GONE;
				largeVis = View.GONE;
				rightVis = View.GONE;

				Log.d(TAG, "largeActionButton.  Settings all buttons to GONE due to startTime Time.");
			}
			else if (showBroadcast.getSeriesID() == 0)
			{
				leftVis = View.GONE;
				rightVis = View.VISIBLE;

				largeBtnLis = recordSingleOrSeriesListener;
				largeBtnText = getResources().getString(R.string.show_details_record_this_show);
			}
			else
			{
				rightVis = View.VISIBLE;

				// A series episode: the large button records this episode, and the series button
				// shows unless a scheduled recording with this title was found.
				largeBtnLis = recordEpisodeListener;
				largeBtnText = getResources().getString(R.string.show_details_record_this_episode);

				if (AlreadyRecorded) {
					leftVis  = View.GONE;
				}
				else {
					leftVis  = View.VISIBLE;
				}
			}
		}

		rightActionButton.setVisibility(rightVis);
		leftActionButton.setVisibility(leftVis);
		largeActionButton.setVisibility(largeVis);

		// The listener is set first, then the drawable, then the background; the background setter
		// reruns setupButton, so the new drawable is dimmed when the button is disabled.
		setButtonListener(leftActionButton, leftBtnLis);
		leftActionButton.setText(leftBtnText);
		leftActionButton.setCompoundDrawablesWithIntrinsicBounds(leftButtonDrawable, 0, 0, 0);
		setButtonBackground(leftActionButton, leftButtonBackground);
		setButtonPadding(leftActionButton, leftButtonPadding, 0, 0, 0);

		Log.d(TAG, "large button text set to : " + largeBtnText);

		largeActionButton.setText(largeBtnText);
		setButtonListener(largeActionButton, largeBtnLis);
		largeActionButton.setCompoundDrawablesWithIntrinsicBounds(largeLeftDrawable, 0, 0, 0);
		setButtonBackground(largeActionButton, largeButtonBackground);
		setButtonPadding(largeActionButton, largeLeftPadding, 0, 0, 0);
		setButtonCompoundPadding(largeActionButton, largeDrawablePadding);

		// The status text replaces the genre flags only when there is a recording status; resource
		// 0 clears any status icon.
		if (metadataText != null) {
			metadataTextView.setText(metadataText);
		}

		metadataTextView.setCompoundDrawablesWithIntrinsicBounds(metadataDrawable, 0, 0, 0);

	}

	/**
	 * Shows the later airings only after the schedule fetch has produced both the result and the
	 * broadcast list. The old rows are removed first, and the new adapter starts again from the
	 * first five rows.
	 */
	private void setupSeriesScheduleUI() {
		if (seriesScheduleResult != null && broadcasts != null) {
			moreShowtimesListView.setVisibility(View.VISIBLE);
			moreShowtimesTextView.setVisibility(View.VISIBLE);

			moreShowtimesListView.removeAllViews();
			moreShowtimesAdapter = new IncrementalDisclosureCursorAdapter(seriesScheduleResult.getCursor());

			setupFakeSeriesListView();

		}
		else {
			moreShowtimesListView.setVisibility(View.GONE);
			moreShowtimesTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Lays the schedule rows directly into a LinearLayout instead of a ListView. Each call removes
	 * the last row, the see-more footer, and appends rows from that index. With a 12-row cursor:
	 * the first call adds rows 0 to 5, with 5 as the footer. A click discloses 10, removes index 5
	 * and adds 5 to 10. A second click caps at 12, removes index 10 and adds 10 and 11, with no
	 * footer.
	 */
	private void setupFakeSeriesListView() {
		int i;
		View v;

		int childCount = moreShowtimesListView.getChildCount();
		if (childCount > 0) {
			moreShowtimesListView.removeViewAt(childCount - 1);
		}

		if (childCount > 0) {
			i = childCount - 1;
		}
		else {
			i  = 0;
		}

		for (; i < moreShowtimesAdapter.getCount(); i++) {
			v = moreShowtimesAdapter.getView(i, null, null);
			moreShowtimesListView.addView(v);
		}

		// An empty schedule adds no rows, so there is no header or footer to style.
		if (moreShowtimesListView.getChildCount() == 0) {
			return;
		}

		View first = moreShowtimesListView.getChildAt(0);
		View last = moreShowtimesListView.getChildAt(moreShowtimesListView.getChildCount() - 1);

		// With a single row, the same view gets the header background and then the footer
		// background.
		first.setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_list_header));
		last.setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_list_footer));

		first.setPadding(10, 5, 5, 5);
		// Only the see-more row is a plain TextView, since show rows are RelativeLayouts. Tapping
		// it discloses five more rows and rebuilds the list.
		if (last instanceof TextView)
		{
			last.setPadding(15, 15, 15, 15);
			last.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					moreShowtimesAdapter.incrementObjectsToShow();
					setupFakeSeriesListView();
				}
			});
		}
		else
		{
			last.setPadding(10, 5, 5, 5);
		}
	}


	/**
	 * Handles three cases: no cursor shows the small details background and hides the downloads; a
	 * cursor with rows shows the downloads list and its tap target; an empty cursor hides the
	 * downloads but is still managed by the activity.
	 */
	private void setupVodSeriesScheduleUI() {
		RelativeLayout mainDetails = (RelativeLayout)findViewById(R.id.show_details_main_details_view);

		if (vodSeriesResultsCursor == null) {
			downloadsListView.setVisibility(View.GONE);
			downloadsTextView.setVisibility(View.GONE);

			mainDetails.setBackgroundResource(R.drawable.small_details_background);
			mainDetails.setPadding(10, 12, 10, 10);

			View bottomContent = findViewById(R.id.show_details_main_bottom_content);
			bottomContent.setVisibility(View.GONE);

			vodSeriesAdapter = null;
		}
		else if (vodSeriesResultsCursor.getCount() > 0) {
			// startManagingCursor ties the cursor to the activity lifecycle.
			startManagingCursor(vodSeriesResultsCursor);
			downloadsListView.setVisibility(View.VISIBLE);
			downloadsTextView.setVisibility(View.VISIBLE);

			View bottomContent = findViewById(R.id.show_details_main_bottom_content);
			bottomContent.setVisibility(View.VISIBLE);
			bottomContent.setOnClickListener(bottomContentClick);

			mainDetails.setBackgroundResource(R.drawable.details_background_body_top);

			vodSeriesAdapter = new VodSeriesAdapter(vodSeriesResultsCursor);
			setupFakeVodSeriesListView();
		}
		else {
			startManagingCursor(vodSeriesResultsCursor);

			downloadsListView.setVisibility(View.GONE);
			downloadsTextView.setVisibility(View.GONE);

			View bottomContent = findViewById(R.id.show_details_main_bottom_content);
			bottomContent.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the downloads list from scratch: a header that opens the VOD library, at most four
	 * series rows, and a see-more footer. childCount is read after removeAllViews, so it is 0 here
	 * and rows start at index 0.
	 */
	private void setupFakeVodSeriesListView() {
		downloadsListView.removeAllViews();

		int i;

		int childCount = downloadsListView.getChildCount();

		if (vodSeriesAdapter.getCount() > 0) {
			TextView header = new TextView(this);
			header.setBackgroundResource(R.drawable.dark_list_header);
			header.setText("Browse other Shows in Download & Watch");
			header.setPadding(15,15,15,15);
			header.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.show_details_more_arrow), null);
			downloadsListView.addView(header);
			header.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Log.d(TAG, "Go to Watch Now Library");

					Intent i = new Intent(ShowDetailActivity.this, LibraryActivity.class);
					startActivity(i);
				}
			});
		}

		if (childCount > 0) {
			i = childCount - 1;
		}
		else {
			i  = 0;
		}

		int limit;

		// For example, a cursor with seven series shows rows 0 to 3.
		if (vodSeriesAdapter.getCount() > 4) {
			limit = 4;
		}
		else {
			limit = vodSeriesAdapter.getCount();
		}

		for (; i < limit; i++) {
			final View item = vodSeriesAdapter.getView(i, null, null);
			downloadsListView.addView(item);

			// Each row opens the VOD show detail for the first content item of its series, passing
			// the series both as Category and as ChannelCategory.
			final Category cat = (Category) vodSeriesAdapter.getItem(i);

			item.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent i = new Intent(ShowDetailActivity.this, com.att.android.uverse.activities.vod.ShowDetailActivity.class);

					i.putExtra("Category", cat);
					i.putExtra("ChannelCategory", cat);

					ContentItem item = cat.getContentItems().get(0);
					i.putExtra("ContentItem", item);

					startActivity(i);
				}
			});
		}

		// The footer opens the episode list of the first series in the cursor.
		TextView last = (TextView) getLayoutInflater().inflate(R.layout.show_details_see_more_item, null);
		last.setBackgroundResource(R.drawable.dark_list_footer);
		last.setPadding(15,15,15,15);
		downloadsListView.addView(last);
		last.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Log.d(TAG, "Go to Watch Now Library");

				Intent i = new Intent(ShowDetailActivity.this, AvailableEpisodeListActivity.class);
				i.putExtra("Category", (Category) vodSeriesAdapter.getItem(0));
				startActivity(i);
			}
		});

	}

	/**
	 * The dialog cannot be dismissed by the user; it stays until the task's onFinish, or onStop,
	 * cancels it.
	 */
	private ProgressDialog createProgress(String message) {
		ProgressDialog progressDialog = new ProgressDialog(ShowDetailActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);

		return progressDialog;
	}

	/**
	 * Shows a message with a single OK button that dismisses it; recordSeriesListener passes a
	 * null title.
	 */
	private void showMessageDialog(String message, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title)
				.setMessage(message)
				.setNegativeButton(getResources().getString(
						android.R.string.ok),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Records this broadcast once through a ShowOperation set up with showBroadcast, which the
	 * operation exposes as show. onSucceed switches the large button to cancel-show right away.
	 * onFinish then reads the DVR show again and rebuilds the screen, so the final buttons come
	 * from the cached recording state.
	 */
	private OnClickListener recordEpisodeListener = new OnClickListener() {

        public void onClick(View v) {
            PhoneDataManager.ShowOperation task = Objects.requireNonNull(u.getDataManager()).new ShowOperation() {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();

                    progressDialog = createProgress(getResources().getString(R.string.record_settings_set_show_record));
                    progressDialog.show();
                }

                @Override
                public ConflictableResult tryInBackground(Void... params) throws Exception {
                    ConflictableResult result = u.getWebService().setSingleRecording(show, u.getApplication().getKeepUntil(), u.getApplication().getEndRecording());
                    return result;
                }

                @Override
                public void onSucceed(ConflictableResult result) {
                    super.onSucceed(result);

                    setButtonListener(largeActionButton, cancelSingleOrSeriesListener);

                    String btnText = getResources().getString(R.string.show_details_cancel_this_show);
                    Log.d(TAG, "large action button text set to: " + btnText);
                    largeActionButton.setText(btnText);
                    setButtonBackground(largeActionButton, R.drawable.red_button);
                    setButtonCompoundPadding(largeActionButton, 0);
                    largeActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    setButtonPadding(largeActionButton, 0, 0, 0, 0);

                    correspondingDVRShow = u.getDataManager().getDVRShowForEPGShowBroadcast(showBroadcast);

                }

                @Override
                public void onFinish() {
                    progressDialog.cancel();
                    correspondingDVRShow = u.getDataManager().getDVRShowForEPGShowBroadcast(showBroadcast);

                    setupShowDetailsUI();
                    super.onFinish();

                }
            }.initialize(showBroadcast);

            task.execute();
        }
    };

    /**
     * Cancels only this episode of a series recording. On success the large button gets back the
     * record-episode look, with the same -55 drawable padding and 60 left padding as the defaults.
     * The broadcast is also removed from the recorded cache and marked not scheduled, so its icons
     * update.
     */
    private OnClickListener cancelEpisodeListener = new OnClickListener() {

        public void onClick(View v) {
            MRAAsyncTask<Void, Void, Void> task = new MRAAsyncTask<Void, Void, Void>(ShowDetailActivity.this) {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();

                    progressDialog = createProgress(getResources().getString(R.string.show_details_cancel_single_recording));
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    progressDialog.cancel();
                    super.onFinish();
                }

                @Override
                protected Void tryInBackground(Void... params) throws Exception {
                    u.getDataManager().cancelSeriesEpisodeRecording(correspondingDVRShow);
                    return null;
                }

                @Override
                protected void onSucceed(Void result) {
                    setButtonListener(largeActionButton, recordEpisodeListener);

                    String btnText = getResources().getString(R.string.show_details_record_this_episode);
                    Log.d(TAG, "large action button text set to: " + btnText);
                    largeActionButton.setText(btnText);
                    setButtonBackground(largeActionButton, R.drawable.lightblue_glossy_button);
                    setButtonCompoundPadding(largeActionButton, -55);
                    largeActionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.recording, 0, 0, 0);
                    setButtonPadding(largeActionButton, 60, 0, 0, 0);

                    resolveConflictButton.setVisibility(View.GONE);

                    u.getDataManager().removeRecordedShowFromCache(correspondingDVRShow);

                    setupMetadataFlags();

                    // The state broker takes a list, so the single broadcast ID is wrapped in one.
                    ArrayList<BroadcastID> ids = new ArrayList<BroadcastID>();
                    ids.add(correspondingDVRShow.getBroadcastID());

                    u.getDataManager().getStateBroker().setShowStatesNotScheduled(ids);

                }
            };
            task.execute();
        }
    };

    /**
     * Cancels the whole recording, whether one-time or series. On success every broadcast of the
     * same recording definition is marked not scheduled. The screen is then rebuilt as unrecorded
     * by clearing correspondingDVRShow and AlreadyRecorded before setupShowDetailsUI.
     */
    private OnClickListener cancelSingleOrSeriesListener = new OnClickListener() {

        public void onClick(View v) {
            MRAAsyncTask<Void, Void, Void> task = new MRAAsyncTask<Void, Void, Void>(ShowDetailActivity.this) {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();

                    progressDialog = createProgress(getResources().getString(R.string.show_details_cancel_single_recording));
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    progressDialog.cancel();
                    super.onFinish();
                }

                @Override
                protected Void tryInBackground(Void... params) throws Exception {
                    u.getDataManager().cancelSingleAndSeriesRecordingBlocking(correspondingDVRShow);
                    return null;
                }

                @Override
                protected void onSucceed(Void result) {
                    setButtonListener(largeActionButton, recordSingleOrSeriesListener);

                    String btnText = getResources().getString(R.string.show_details_record_this_show);
                    Log.d(TAG, "large action button text set to: " + btnText);
                    largeActionButton.setText(btnText);

                    setButtonListener(leftActionButton, recordSingleOrSeriesListener);
                    String leftBtnText = getResources().getString(R.string.show_details_record_series);
                    leftActionButton.setText(leftBtnText);

                    resolveConflictButton.setVisibility(View.GONE);

                    try
                    {
                        // The broadcast IDs are found by recording definition before the cached
                        // recording for that definition is deleted.
                        ArrayList<BroadcastID> ids = new ArrayList<BroadcastID>();
                        ids.addAll(u.getDataManager().findBroadcastsByRecDefGuid(correspondingDVRShow));

                        u.getDataManager().getStateBroker().setShowStatesNotScheduled(ids);
                        u.getDataManager().deleteRecordingByRecDefGuid(correspondingDVRShow);

                    }
                    catch (MRAException e)
                    {
                        e.printStackTrace();
                        Log.d(TAG, "Could not remove RecDefGuid from Cache Database");
                    }

                    // Pushes the queued state changes to the UI before the screen is rebuilt.
                    u.getDataManager().flushUpdatesToUI();

                    setupMetadataFlags();

                    correspondingDVRShow = null;
                    AlreadyRecorded = false;
                    setupShowDetailsUI();

                }
            };
            task.execute();
        }
    };

    /**
     * Makes the same one-time recording call as recordEpisodeListener. This operation has no
     * rebuild in onFinish; onSucceed sets the cancel-show button itself and restores the genre
     * flags.
     */
    private OnClickListener recordSingleOrSeriesListener = new OnClickListener() {

        public void onClick(View v) {
            PhoneDataManager.ShowOperation task = Objects.requireNonNull(u.getDataManager()).new ShowOperation() {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();

                    progressDialog = createProgress(getResources().getString(R.string.record_settings_set_show_record));
                    progressDialog.show();
                }

                @Override
                public ConflictableResult tryInBackground(Void... params) throws Exception {
                    ConflictableResult result = u.getWebService().setSingleRecording(show, u.getApplication().getKeepUntil(), u.getApplication().getEndRecording());
                    return result;
                }

                @Override
                public void onFinish() {
                    progressDialog.cancel();
                    super.onFinish();

                }

                @Override
                public void onSucceed(ConflictableResult result) {
                    super.onSucceed(result);

                    setButtonListener(largeActionButton, cancelSingleOrSeriesListener);

                    String btnText = getResources().getString(R.string.show_details_cancel_this_show);
                    Log.d(TAG, "large action button text set to: " + btnText);
                    largeActionButton.setText(btnText);
                    setButtonBackground(largeActionButton, R.drawable.red_button);
                    setButtonCompoundPadding(largeActionButton, 0);
                    largeActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    setButtonPadding(largeActionButton, 0, 0, 0, 0);

                    correspondingDVRShow = u.getDataManager().getDVRShowForEPGShowBroadcast(showBroadcast);

                    setupMetadataFlags();

                }



            }.initialize(showBroadcast);

            task.execute();
        }
    };

    /**
     * Records every airing of the series from this broadcast's show, series, start time and
     * channel, using the application's keep-until, end-recording, time-domain and first-run
     * settings. onFinish reads the DVR show again and rebuilds the screen.
     */
    OnClickListener recordSeriesListener = new OnClickListener() {

        public void onClick(View v) {
            PhoneDataManager.ShowOperation recordSeries = Objects.requireNonNull(u.getDataManager()).new ShowOperation() {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = createProgress(getResources().getString(R.string.record_settings_set_series_record));
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    progressDialog.cancel();
                    correspondingDVRShow = u.getDataManager().getDVRShowForEPGShowBroadcast(showBroadcast);

                    setupShowDetailsUI();
                    super.onFinish();
                }

                @Override
                public void onSucceed(ConflictableResult result) {
                    super.onSucceed(result);

                    setButtonListener(largeActionButton, cancelEpisodeListener);

                    String btnText = getResources().getString(R.string.show_details_cancel_this_episode);
                    Log.d(TAG, "large action button text set to: " + btnText);
                    largeActionButton.setText(btnText);
                    largeActionButton.setBackgroundResource(R.drawable.red_button);
                    setButtonCompoundPadding(largeActionButton, 0);
                    largeActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    setButtonPadding(largeActionButton, 0, 0, 0, 0);

                }

                @Override
                public ConflictableResult tryInBackground(Void... params)
                        throws Exception {
                    String canonicalTime = null;
                    // The canonical time string is sent only in the canonical time domain;
                    // otherwise it stays null.
                    if (u.getApplication().getTimeDomain() == TimeDomain.CanonicalTime) {
                        canonicalTime = FormatDate.getFormattedCanonicalTime(showBroadcast.getStartDate());
                    }
                    ConflictableResult result = u.getWebService().setSeriesRecording(
                            showBroadcast.getShowID(), showBroadcast.getSeriesID(), showBroadcast.getStartTime(),
                            showBroadcast.getBroadcast().getChannelID(), showBroadcast.getBroadcast().getTunerPosition(),
                            u.getApplication().getKeepUntil(), u.getApplication().getEndRecording(), u.getApplication().getTimeDomain(), canonicalTime, u.getApplication().getFirstRun());

                    // A series call that schedules no recordings is turned into
                    // NoShowsScheduledException, so onFail can show a message naming the show
                    // rather than a general error.
                    if (result.getRecordings().size() <= 0) {
                        throw new NoShowsScheduledException(show.getTitle());
                    }
                    return result;
                }

                @Override
                public void onFail(Exception e) {
                    if (e instanceof NoShowsScheduledException) {
                        NoShowsScheduledException nsse = (NoShowsScheduledException)e;

                        // The title is put into the message's format string; the dialog has no
                        // title.
                        String message = getString(R.string.error_no_shows_in_series_for_14_days);
                        message = String.format(message, nsse.getShowTitle());

                        showMessageDialog(message, null);
                    }
                    else {
                        super.onFail(e);
                    }
                }

            };
            recordSeries.initialize(showBroadcast);

            recordSeries.execute();

        }
    };

    /**
     * Deletes a finished recording. On success the recording leaves the cache, the broadcast is
     * marked not scheduled, and the screen closes, since it has no action left to offer.
     */
    private OnClickListener deleteRecordedShow = new OnClickListener() {

        public void onClick(View v) {
            MRAAsyncTask<Void, Void, Void> task = new MRAAsyncTask<Void, Void, Void>(ShowDetailActivity.this) {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();

                    progressDialog = createProgress(getResources().getString(R.string.show_details_delete_recording));
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    progressDialog.cancel();
                    super.onFinish();
                }

                @Override
                protected Void tryInBackground(Void... params) throws Exception {
                    u.getDataManager().deleteRecordedShow(correspondingDVRShow);
                    return null;
                }

                @Override
                protected void onSucceed(Void result) {
                    u.getDataManager().removeRecordedShowFromCache(correspondingDVRShow);

                    largeActionButton.setVisibility(View.GONE);

                    ArrayList<BroadcastID> ids = new ArrayList<BroadcastID>();
                    ids.add(correspondingDVRShow.getBroadcastID());
                    u.getDataManager().getStateBroker().setShowStatesNotScheduled(ids);
                    finish();
                }
            };
            task.execute();
        }
    };
    
    /**
     * Opens the VOD detail of the content item whose show ID matches this broadcast. The loops do
     * not stop early, so when several items match, the last one found is used. With no match,
     * series holds the last cursor row, and its episode list opens instead.
     */
    private OnClickListener bottomContentClick = new OnClickListener() {

        public void onClick(View v) {
            Intent intent = null;
            if (vodSeriesResultsCursor != null) {
                int showId = showBroadcast.getShowID();
                Category series = null;
                ContentItem matchedItem = null;
                Category matchedSeries = null;
                if (vodSeriesResultsCursor != null && vodSeriesResultsCursor.getCount() >= 1) {
                    for (int i = 0; i < vodSeriesResultsCursor.getCount(); i++) {
                        vodSeriesResultsCursor.moveToPosition(i);
                        series = vodSeriesResultsCursor.getVodSeries();
                        
                        for (ContentItem item : series.getContentItems()) {
                            // The show ID is checked for null before it is compared with the int,
                            // since comparing a null Integer would throw.
                            if (item.getShowID() != null && item.getShowID() == showId) {
                                matchedItem = item;
                                matchedSeries = series;
                            }
                        }
                    }
                    
                    intent = new Intent();
                    if (matchedItem != null) {
                        Category channel = matchedSeries.getParentCategory();
                        intent.setClass(ShowDetailActivity.this, com.att.android.uverse.activities.vod.ShowDetailActivity.class);
                        intent.putExtra("ChannelCategory", channel);
                        intent.putExtra("Category", matchedSeries);
                        intent.putExtra("ContentItem", matchedItem);
                        startActivity(intent);
                    }
                    else {
                        if (series != null) {
                            intent.setClass(ShowDetailActivity.this, AvailableEpisodeListActivity.class);
                            intent.putExtra("Category", series);
                            startActivity(intent);
                        }
                        else {
                            Log.d(TAG,"no series found");
                        }
                    }
                    return;
                }

            }
        }
    };

    /**
     * Opens another copy of this screen for the show stored in the row's tag. No channel extra is
     * passed, so the new screen looks the channel up by tuner position.
     */
    private OnClickListener upcomingShowClick = new OnClickListener() {

        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(ShowDetailActivity.this, ShowDetailActivity.class);

            EPGShowBroadcast show = (EPGShowBroadcast)ViewUtils.getTag(v);
            intent.putExtra(EXTRA_EPG_SHOW_BROADCAST, show);

            startActivity(intent);
        }
    };

    /**
     * setupButton puts this on every disabled action button, so a tap reports that DVR is not
     * available.
     */
    private OnClickListener cannotRecordListener = new OnClickListener() {

    public void onClick(View v) {
            ErrorHandler.handleNoDvr(ShowDetailActivity.this);
        }
    };

    /**
     * Acts on the first content item of the tapped series, and only when VOD is in use and
     * available. A downloaded episode plays; an inactive one opens the library's watch-now view
     * and is queued for download; any other state does nothing.
     */
    OnClickListener recordingIconCategoryClicked = new OnClickListener() {
        public void onClick(View v) {
             final Category category = (Category)ViewUtils.getTag(v);
            if (u.useVod() && category != null) {
                VodUtils.runIfVodAvailable(ShowDetailActivity.this, new Runnable() {

                    public void run() {
                    	Log.d(TAG, "I suppose vod is available...");

                        ContentItem item = category.getContentItems().get(0);
                        long episodeId = item.getContentID();
                        Content content = new Content(episodeId, category.getPath());
                        content.setCategoryName(item.getSeriesName());

                        Episode episode = new Episode(episodeId, category.getPath());
                        VodState state = VodState.get();

                        switch (state.getState(episodeId)) {
                        case DOWNLOADED:
                            PlaybackActivity.startPlayback(ShowDetailActivity.this, episode);
                            break;
                        case INACTIVE:
                            Intent i = new Intent(ShowDetailActivity.this, LibraryActivity.class);
                            i.setAction("com.att.android.uverse.ACTION_WATCH_NOW");
                            startActivity(i);

                            VodUtils.queueEpisodeForDownload(ShowDetailActivity.this, episode);
                        }
                    }
                });
            }
         }
    };

    /**
     * Fetches every future airing of the series and lets the state dispatcher know their broadcast
     * IDs before the result reaches the UI thread. A series ID of 0 returns null, so the section
     * stays hidden and a later resume fetches again.
     */
    private class FetchSeriesScheduleTask extends MRAAsyncTask<Void, Void, SeriesScheduleResult> {

        public FetchSeriesScheduleTask(Activity owner) {
            super(owner);
        }

        @Override
        protected void onFinish() {
            currentFetchSeriesScheduleTask = null;
            // Pushes the dispatcher's recording-state updates to the schedule rows once the fetch
            // ends.
            stateDispatcher.flushUpdatesToUI();
            super.onFinish();
        }

        @Override
        protected void onSucceed(SeriesScheduleResult result) {
            seriesScheduleResult = result;
            setupSeriesScheduleUI();
        }

        @Override
        protected SeriesScheduleResult tryInBackground(Void... params) throws Exception {
            if (showBroadcast.getSeriesID() != 0) {
                SeriesScheduleResult result = u.getWebService().getSeriesSchedule(showBroadcast.getSeriesID());

                broadcasts = new ArrayList<BroadcastID>();
                CachedSeriesScheduleCursor cursor = result.getCursor();
                // The cursor is walked once here to collect IDs; the adapter later positions it
                // itself with moveToPosition.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    broadcasts.add(cursor.getMRAShow().getBroadcastID());
                    cursor.moveToNext();
                }

                stateDispatcher.initialize(broadcasts);

                return result;
            }

            return null;
        }

        @Override
        protected void onCancelled() {
            currentFetchSeriesScheduleTask = null;
            super.onCancelled();
        }
    }

    /**
     * Takes the series ID as params[0] and the show ID as params[1]; both must be non-zero,
     * otherwise the result is null and the downloads section stays hidden.
     */
    private class FetchVodSeriesScheduleTask extends MRAAsyncTask<Integer, Void, VodSeriesResultsCursor> {

        public FetchVodSeriesScheduleTask(Activity owner) {
            super(owner);
        }

        @Override
        protected void onFinish() {
            currentFetchVodSeriesScheduleTask = null;
            super.onFinish();
        }

        @Override
        protected void onSucceed(VodSeriesResultsCursor result) {
            vodSeriesResultsCursor = result;
            setupVodSeriesScheduleUI();
        }

        @Override
        protected VodSeriesResultsCursor tryInBackground(Integer... params) throws Exception {
            if (params[0] != 0 && params[1] != 0) {
                return u.getDataManager().getVodSeriesBySeriesIdOrShowId(params[0], params[1]);
            }

            return null;
        }

        @Override
        protected void onCancelled() {
            currentFetchVodSeriesScheduleTask = null;
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * On the background thread it fetches the user, reads the DVR show again, sets AlreadyRecorded
     * from scheduled shows with the same title, and then loads show details by tuner position and
     * start time. The fields it writes are read by setupShowDetailsUI in onSucceed, onFail and
     * onFinish.
     */
    public class FetchShowDetailsTask extends MRAAsyncTask<Void, Void, ShowDetailsResult> {

        public FetchShowDetailsTask(Activity owner) {
            super(owner);
        }

        @Override
        protected void onFail(Exception e) {
            // The buttons are rebuilt even on failure, since user and correspondingDVRShow may
            // already have been set before the exception.
            Log.e(TAG, "Exception loading show details", e);
            setupShowDetailsUI();
            // A show-not-found status gets no error report; the screen simply keeps no
            // description.
            if (e instanceof MRAStatusCodeException &&
                    ((MRAStatusCodeException)e).getStatusCode().equals(StatusCode.SHOW_NOT_FOUND)) {

            }
            else {
                super.onFail(e);
            }
        }

        @Override
        protected ShowDetailsResult tryInBackground(Void... params) throws Exception {
        	user = u.getWebService().getUser();
			Log.d(TAG, "Get User Information");
            correspondingDVRShow = u.getDataManager().getDVRShowForEPGShowBroadcast(showBroadcast);

        	// if it returns at least one record assume that it is already being recorded.
			DVRShowResultsCursor result = u.getDataManager().getDVRShowsByNameWithStatus(showBroadcast.getTitle(), RecordingStatus.Scheduled.ordinal(), true);
			if (result.getCount() > 0) {
				ShowDetailActivity.this.AlreadyRecorded = true;
			}
			// Only the count is needed, so the cursor is closed at once.
			result.close();

        	Broadcast broadcast = showBroadcast.getBroadcast();
            return u.getWebService().getShowDetails(broadcast.getTunerPosition(), broadcast.getStartTime());
        }

        @Override
        protected void onSucceed(ShowDetailsResult result) {
            showDetailsResult = result;
            setupShowDetailsUI();
        }

        @Override
        protected void onFinish() {
            currentFetchShowDetailsTask = null;

            setupShowDetailsUI();
            // A null user counts as DVR enabled, so the large button is enabled unless the user is
            // known to lack DVR.
            if (user == null || user.isDvrEnabled()) {
                setButtonEnabled(largeActionButton, true);
            }

            super.onFinish();
        }

        @Override
        protected void onCancelled() {
            currentFetchShowDetailsTask = null;
            super.onCancelled();
        }
    }

    /**
     * Uses the series ID and title of the current broadcast. onFail after a check unchecks the
     * toggle, which runs the change listener again with false; after an uncheck it checks it again.
     */
    private class SetSeriesFavoriteFlag extends SetSeriesFavoriteFlagTask
	{
		public SetSeriesFavoriteFlag()
		{
			super(ShowDetailActivity.this, showBroadcast.getSeriesID(), showBroadcast.getTitle());
		}

		/**
		 * The initializer runs while the task is constructed, so this holds the toggle state the
		 * user has just chosen.
		 */
		private final boolean requestedChecked = favoriteToggleButton.isChecked();

		@Override
		public void onFail(Exception e)
		{
			if (requestedChecked) {
				favoriteToggleButton.setChecked(false);
			} else {
				ignoreFavoriteChange = true;
				favoriteToggleButton.setChecked(true);
				ignoreFavoriteChange = false;
			}
			super.onFail(e);
		}

		/**
		 * On success the toggle already shows the new state, so nothing more is done.
		 */
		@Override
		protected void onSucceed(Void result)
		{

		}
	}

    /**
     * Each cursor row is a series Category shown through its first content item. The row icon
     * follows the VOD state: play when downloaded, download when inactive, and no image otherwise
     * or when VOD is off. A position that is not a Category returns a null view.
     */
    public class VodSeriesAdapter extends ObjectCursorAdapter {
        public VodSeriesAdapter(VodSeriesResultsCursor cur) {
            super(cur);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            Object item = getItem(position);

            if (item instanceof Category) {
                Category cat = (Category)item;
                ContentItem cont = cat.getContentItems().get(0);

                RelativeLayout result;

               if (convertView != null && convertView instanceof RelativeLayout) {
                    result = (RelativeLayout)convertView;
                }
                else {
                    result = (RelativeLayout)getLayoutInflater().inflate(R.layout.schedule_item_show, null);
                }

                TextView showTitle = (TextView)ViewUtils.findTaggedViewById(result, R.id.sched_showTitleTextView);
                TextView showSubtitle = (TextView)ViewUtils.findTaggedViewById(result, R.id.sched_showSubtitleTextView);
                TextView showTime = (TextView)ViewUtils.findTaggedViewById(result, R.id.sched_showTimeTextView);
                ImageView downloadIcon = (ImageView)ViewUtils.findTaggedViewById(result, R.id.sched_recordingIconImageView);
                // The icon tap reads the series from this tag in recordingIconCategoryClicked.
                downloadIcon.setOnClickListener(recordingIconCategoryClicked);
                ViewUtils.setTag(downloadIcon, cat);

              long episodeId = cat.getContentItems().get(0).getContentID();
              if (u.useVod()) {
                  Log.d(TAG, "setting up view for state: " + VodState.get().getState(episodeId));
                  switch (VodState.get().getState(episodeId)) {
                      case DOWNLOADED:
                          downloadIcon.setVisibility(View.VISIBLE);
                          downloadIcon.setImageResource(R.drawable.play);
                          break;
                      case INACTIVE:
                          downloadIcon.setVisibility(View.VISIBLE);
                          downloadIcon.setImageResource(R.drawable.download_round);
                          break;
                      default:
                          downloadIcon.setImageDrawable(null);
                      break;
                 }
              }
              else {
            	  downloadIcon.setImageDrawable(null);
              }

              showTitle.setText(cat.getName());
              showSubtitle.setText(cont.getSubTitle());
              // The airing date is in seconds and Date takes milliseconds, so 1,000 s becomes
              // 1,000,000 ms.
              Date startDate = new Date(cont.getAiringDate() * 1000);

              StringBuilder timeString = new StringBuilder();
              timeString.append(FormatDate.getFormattedDate(startDate) + " ");
              timeString.append(FormatDate.getFormattedTime(startDate) + " ");
              showTime.setText(timeString.toString());

                showTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.watch_icon), null, null, null);
                showTitle.setCompoundDrawablePadding(5);
                result.setBackgroundResource(R.drawable.dark_list_middle);
                result.setPadding(10, 5, 5, 5);

                view = result;
            }

            return view;
        }

    }

    /**
     * Shows schedule rows five at a time and adds a see-more position while more remain. A 3-row
     * cursor gives a count of 3 with no footer; a 12-row cursor gives 6, then 11, then 12 as rows
     * are disclosed.
     */
    public class IncrementalDisclosureCursorAdapter extends BaseAdapter {

        CachedSeriesScheduleCursor cursor;
        int objectsToShow;
        boolean hasMoreObjectsToShow = true;

        public IncrementalDisclosureCursorAdapter(CachedSeriesScheduleCursor c) {
            cursor = c;
            objectsToShow = 0;
            if (cursor.getCount() < 5) {
                hasMoreObjectsToShow = false;
                objectsToShow = cursor.getCount();
            }
            else {
                hasMoreObjectsToShow = true;
                objectsToShow = 5;
            }

            Log.d(TAG, "In Constructor ---");
            Log.d(TAG, "objectsToShow: " + objectsToShow);
            Log.d(TAG, "hasMoreObjectsToShow " + hasMoreObjectsToShow);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);
            View returnView = null;

            if (item instanceof String) {
                TextView textView;
                if (convertView != null && convertView instanceof TextView) {
                    textView = (TextView)convertView;
                }
                else {
                    textView = (TextView)getLayoutInflater().inflate(R.layout.show_details_see_more_item, null);
                }

                returnView = textView;
            }
            else if (item instanceof MRAShow) {
                MRAShow show = (MRAShow)item;

                RelativeLayout result;

                if (convertView != null && convertView instanceof RelativeLayout) {
                    result = (RelativeLayout)convertView;
                }
                else {
                    result = (RelativeLayout)getLayoutInflater().inflate(R.layout.schedule_item_show, null);
                }

                TextView showTitle = (TextView)ViewUtils.findTaggedViewById(result, R.id.sched_showTitleTextView);
                TextView showSubtitle = (TextView)ViewUtils.findTaggedViewById(result, R.id.sched_showSubtitleTextView);
                TextView showTime = (TextView)ViewUtils.findTaggedViewById(result, R.id.sched_showTimeTextView);
                ImageView recIcon = (ImageView)ViewUtils.findTaggedViewById(result, R.id.sched_recordingIconImageView);

                // The show is stored on both the icon and the row; upcomingShowClick reads it back
                // from the row.
                ViewUtils.setTag(recIcon, show);
                ViewUtils.setTag(result, show);
                result.setOnClickListener(upcomingShowClick);
                stateDispatcher.initImageView(recIcon, showTitle, show);

                showTitle.setText(show.getTitle());
                showSubtitle.setText(show.getSubTitle());
				// Start time is in seconds, so it is multiplied by 1000 for Date.
				Date startDate = new Date(show.getStartTime() * 1000);

				StringBuilder timeString = new StringBuilder();
				timeString.append(FormatDate.getFormattedDate(startDate) + " ");
				timeString.append(FormatDate.getFormattedTime(startDate) + " ");
				timeString.append(show.getTunerPosition() + " ");
				timeString.append(show.getChannelCallSign());

				showTime.setText(timeString.toString());
				result.setBackgroundResource(R.drawable.dark_list_middle);
				result.setPadding(10, 5, 5, 5);

                returnView = result;

            }

            return returnView;
        }

        public int getCount() {
            // The extra position is the see-more footer, present only while hasMoreObjectsToShow
            // is set.
            return hasMoreObjectsToShow ? objectsToShow + 1 : objectsToShow;
        }

        public Object getItem(int pos) {
            Object item;
            Log.d(TAG, "Getting item at position " + pos  + " and cursor size: " + cursor.getCount());

            // Positions at or past the disclosed count return the see-more marker string, which
            // getView renders as a TextView.
            if (pos >= objectsToShow) {
                item = "SeeMore";
            }
            else {
                cursor.moveToPosition(pos);
                item = cursor.getMRAShow();
            }

            return item;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Adds five rows and caps them at the cursor size; reaching the cap removes the footer.
         */
        public void incrementObjectsToShow() {
            objectsToShow += 5;

            if (objectsToShow > cursor.getCount()) {
                objectsToShow = cursor.getCount();
                hasMoreObjectsToShow = false;
            }
        }

    }

	@Override
	public void logoFetchCompleted(ChannelLogoFetcher.ChannelLogoResponse response) {
		logoImageView.setImageDrawable(response.getDrawable());
		// The listener is cleared once the logo is set, so later responses do not reach this
		// activity.
		ChannelLogoFetcher.getInstance().setListener(null);
	}
}
