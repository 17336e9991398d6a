/*
 * Presents one on-demand episode of a series and lets the user stream, download, pause, resume,
 * retry, cancel or delete it, subscribe to the series feed and mark the series as a favorite.
 * onCreate reads the series, channel and episode from intent extras, fills the fixed text, wires
 * the buttons and then calls refreshUI. refreshUI derives button visibility, labels and icons from
 * the episode's VodState and from the user's package flags ANDed with the series flags. It also
 * stores the episode in thisEpisode for the click handlers to use. Catalog, content update and
 * download listeners feed the logo image, full refreshes and throttled progress back into the
 * screen.
 */
package com.att.android.uverse.activities.vod;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.Category;
import com.att.android.uverse.ContentItem;
import com.att.android.uverse.QpContentUpdateListener;
import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.quickplay.BaseDownloadListener;
import com.att.android.uverse.quickplay.VodState;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.Config;
import com.att.android.uverse.util.ErrorHandler;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.SetSeriesFavoriteFlagTask;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.util.VodUtils;
import com.att.android.uverse.widget.FavoriteToggleButton;

import java.io.Serializable;
import java.util.Date;

import mstblib.CatalogBrowser;
import mstblib.CatalogListener;
import mstblib.CatalogObject;
import mstblib.CategoryFeedManager;
import mstblib.Content;
import mstblib.DownloadListener;
import mstblib.DownloadManager;
import mstblib.DownloadRestrictions;
import mstblib.Episode;
import mstblib.Player;
import mstblib.QPError;
import mstblib.QueueItem;
import mstblib.StreamingPlayerActivityIntent;
import mstblib.UserContentManager;

/**
 * Activity whose catalog and content update listeners live from onCreate to onDestroy, while its
 * download listener lives only from onStart to onStop. Listener callbacks that touch views are
 * moved to the UI thread with runOnUiThread first.
 */
public class ShowDetailActivity extends UverseActivity {

    private static final String TAG = "VodShowDetailActivity";
    /**
     * Keys for the intent extras. onCreate throws IllegalArgumentException unless the Category,
     * ChannelCategory and ContentItem extras hold objects of the expected types.
     */
    public static final String EXTRA_CATEGORY = "Category";
    public static final String EXTRA_CHANNEL_CATEGORY = "ChannelCategory";
    public static final String EXTRA_TAB_BAR_SELECTION = "TabBarSelection";
    public static final String EXTRA_CONTENT_ITEM = "ContentItem";
    private Category seriesCategory;
    private Category channelCategory;
    private ContentItem episodeContentItem;
    private ImageView seriesLogoImageView;
    private TextView channelTextView;
    private FavoriteToggleButton favoriteToggleButton;
    private TextView titleTextView;
    private TextView timingTextView;
    private TextView metadataTextView;
    private TextView subtitleTextView;
    private TextView originallyAiredTextView;
    private TextView descriptionTextView;
    private View seeUpcomingEpisodesView;
    private View mainDetailsView;
    private Button downloadSeasonButton;
    private Button downloadEpisodeButton;
    private View downloadProgress;
    private TextView downloadProgressTextView;
    private Button downloadProgressCancelButton;
    private View spaceMeterView;
    private View spaceMeterProgressImage;
    private View spaceMeterProgressPaddingImage;
    private TextView spaceMeterTopText;
    private TextView spaceMeterBottomText;
    private Button watchNowButton;
    private Button streamShowButton;
    private Button deleteEpisodeButton;
    private ActivityUtils utils;
    /**
     * Shared by every alert on this screen. Each alert is a fresh dialog from create(), and its
     * title, message and buttons are set on that dialog rather than on the builder, so no setting
     * carries over from one alert to the next.
     */
    private AlertDialog.Builder dialogBuilder;
    /**
     * User entitlement bit masks, copied from the User in onCreate or all zero when there is no
     * user. checkAvailableToDownload and checkAvailableToStream AND them with the series masks, so
     * zero masks hide downloading and streaming.
     */
    private Integer dlBasicPkgFlags;
    private Integer dlGenrePkgFlags;
    private Integer strBasicPkgFlags;
    private Integer strGenrePkgFlags;
    /**
     * Episode the buttons act on. Every refreshUI call replaces it, either from VodState or with
     * one built from the content id, and the click handlers copy it into a local before use.
     */
    private Episode thisEpisode;
    /**
     * Raised while the code itself changes the favorite toggle, so onCheckedChanged returns early
     * and no favorite update task is started.
     */
    private boolean ignoreFavoriteChange;
    
    //For better performance to limit access to qp userContentManager invocation
    //to every 5 seconds
    private long lastTimeMills = -1;
    /**
     * Uptime timestamps used by qpDownloadListener. Because lastTimeMills starts at -1, the first
     * progress callback is handled unless uptime is still under about five seconds.
     */
    private long currentTimeMills = -1;
    
    
    /**
     * Cached disk figures that refreshProgressBar draws until UserContentManager is first queried.
     * With these defaults the meter reads almost empty, since 1 / (1 + 2000000000) is about
     * 0.0000000005.
     */
    private long totalVideoDuration = 3600;
    private long secondsRemaining = 3599;
    private long bytesUsed = 1;
    private long bytesRemaining = 2000000000;
    
    /**
     * Throttle clock for refreshProgressBar. UserContentManager is queried again only when more
     * than 4000 ms of uptime have passed since the last successful query.
     */
    private long userContentLastTimeMills = -1;
    private long userContentCurrentTimeMills = -1;

    /**
     * Builds the screen in a fixed order: listeners, intent extras, entitlement flags, window
     * features, views, click handlers, static text, then refreshUI. The listeners are added before
     * the extras are checked, and any missing or wrongly typed extra aborts with
     * IllegalArgumentException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        utils = ActivityUtils.get(this);

        // Added here and removed in onDestroy, so catalog image callbacks and content updates
        // reach this screen for its whole lifetime, including while it is stopped.
        utils.getApplication().addQPCatalogListener(qpCatalogListener);
        utils.getApplication().addQPContentUpdateListener(qpContentUpdateListener);

        // get the series category
        Serializable category = getIntent().getSerializableExtra(EXTRA_CATEGORY);
        // instanceof is false for null, so this test rejects a missing extra as well as one of
        // another type. The exception message carries whatever was received.
        if (category != null && category instanceof Category) {
            seriesCategory = (Category) category;
        } else {
            throw new IllegalArgumentException(
                    "Invalid object received as Extra for series Category: "
                            + category);
        }
        // if serializing from My Shows, we only have limited attrs
        if (seriesCategory.arePackageFlagsNull()) {
            Log.d(TAG, "Fetching detailed Category Information.");
            try {
                // A failure is only logged, and onCreate carries on with seriesCategory as it was
                // received.
                utils.getDataManager().getVodCategoryDetails(
                        seriesCategory.getCategoryID(), seriesCategory);
            } catch (Exception e) {
                Log.e(TAG, "Exception getting category details: ", e);
            }
        }
        // get the channel category
        category = getIntent().getSerializableExtra(EXTRA_CHANNEL_CATEGORY);
        if (category != null && category instanceof Category) {
            channelCategory = (Category) category;
        } else {
            throw new IllegalArgumentException(
                    "Invalid object received as Extra for channel Category: "
                            + category);
        }
        // get the episode content item
        category = getIntent().getSerializableExtra(EXTRA_CONTENT_ITEM);
        // The same local is reused for the third extra. Here it must be a ContentItem, which
        // supplies the episode text, the content id and the season and episode numbers.
        if (category != null && category instanceof ContentItem) {
            episodeContentItem = (ContentItem) category;
        } else {
            throw new IllegalArgumentException(
                    "Invalid object received as Extra for episode ContentItem: "
                            + category);
        }

        // With no user every flag is 0, which makes both entitlement checks false. refreshUI then
        // hides the download, stream and watch controls and the season button.
        User user = utils.getApplication().getUser_2();
        if (user != null) {
            // TODO should we clear out the state of entitlements stored at
            // the Category level?
            dlBasicPkgFlags = user.getDlBasicPkgFlags();
            dlGenrePkgFlags = user.getDlGenrePkgFlags();
            strBasicPkgFlags = user.getStrBasicPkgFlags();
            strGenrePkgFlags = user.getStrGenrePkgFlags();
        } else {
            dlBasicPkgFlags = 0;
            dlGenrePkgFlags = 0;
            strBasicPkgFlags = 0;
            strGenrePkgFlags = 0;
        }

        dialogBuilder = new AlertDialog.Builder(ShowDetailActivity.this);

        Log.d(TAG,
                "Show Detail Item. Subtitle: "
                        + episodeContentItem.getSubTitle() + " ID: "
                        + episodeContentItem.getContentID());

        // requestWindowFeature must come before setContentView. The custom title layout set right
        // after it provides titleText and the favorite toggle that are looked up below.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.vod_show_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_with_favorite);

        final TextView titleTV = (TextView) findViewById(R.id.titleText);
        titleTV.setText(seriesCategory.getName());
        
        // force fetching details of channel
        try {
            // Channel details are always fetched here, unlike the series details, which are
            // fetched only when its package flags are null. A failure is logged and the screen
            // continues.
            utils.getDataManager().getVodCategoryDetails(channelCategory.getCategoryID(), channelCategory);
        } catch (Exception e) {
            Log.e(TAG, "Exception getting category details: ", e);
        }

        seriesLogoImageView = (ImageView) findViewById(R.id.showDetails_logoImageView);
        // request the image from QP
        try {
            // The series Category is passed as user data so that
            // qpCatalogListener.onImageAvailable can recognise the answer by reference and put it
            // into seriesLogoImageView.
            CatalogBrowser.requestImageForCatalogObject(
                    seriesCategory.getQPCategory(), seriesCategory);
        } catch (Exception e) {
            Log.e(TAG, "Exception fetching image for series", e);
        }

        favoriteToggleButton = (FavoriteToggleButton) findViewById(R.id.titleFavButton);
        titleTextView = (TextView) findViewById(R.id.showDetails_titleTextView);
        channelTextView = (TextView) findViewById(R.id.showDetails_channelTextView);
        timingTextView = (TextView) findViewById(R.id.showDetails_timingTextView);
        metadataTextView = (TextView) findViewById(R.id.showDetails_metadataTextView);
        subtitleTextView = (TextView) findViewById(R.id.showDetails_subtitleTextView);
        originallyAiredTextView = (TextView) findViewById(R.id.showDetails_originallyAiredTextView);
        descriptionTextView = (TextView) findViewById(R.id.showDetails_descriptionTextView);
        seeUpcomingEpisodesView = findViewById(R.id.vod_show_details_see_upcoming_episodes);
        mainDetailsView = findViewById(R.id.show_details_main_details_view);
        downloadSeasonButton = (Button) findViewById(R.id.vod_show_details_download_season_button);
        downloadEpisodeButton = (Button) findViewById(R.id.vod_show_details_download_episode_button);
        downloadProgress = findViewById(R.id.vod_show_details_downloadProgress);
        downloadProgressTextView = (TextView) findViewById(R.id.vod_show_details_downloadProgressTextView);
        downloadProgressCancelButton = (Button) findViewById(R.id.vod_show_details_downloadProgressCancelButton);
        spaceMeterView = findViewById(R.id.vod_show_details_space_meter_layout);
        spaceMeterProgressImage = findViewById(R.id.vod_show_details_space_meter_progress_image);
        spaceMeterProgressPaddingImage = findViewById(R.id.vod_show_details_space_meter_progress_padding_image);
        spaceMeterTopText = (TextView) findViewById(R.id.vod_show_details_space_meter_top_text);
        spaceMeterBottomText = (TextView) findViewById(R.id.vod_show_details_space_meter_bottom_text);
        watchNowButton = (Button) findViewById(R.id.vod_show_details_watch_now_button);
        streamShowButton = (Button) findViewById(R.id.vod_show_details_stream_show_button);
        deleteEpisodeButton = (Button) findViewById(R.id.vod_show_details_delete_episode_button);

        // set up listeners
        favoriteToggleButton
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        // Skips changes made while ignoreFavoriteChange is raised, either by
                        // onResume or by SetSeriesFavoriteFlag.onFail.
                        if (ignoreFavoriteChange) {
                            return;
                        }

                        Log.d(TAG, "Setting channel favorite flag to: "
                                + isChecked);

                        // a series id of 0 means the series is unknown
                        if (seriesCategory.getSeriesID().longValue() == 0L) {
                            // Forcing the toggle off fires this listener again with false. That
                            // call takes this branch again, and setChecked(false) on an unchecked
                            // button fires nothing further, so the loop ends there.
                            buttonView.setChecked(false);
                        } else {
                            // The task records the toggle's current state, which is already
                            // isChecked, so that onFail knows which state to restore.
                            new SetSeriesFavoriteFlag()
                                    .execute(new Boolean[] { isChecked });
                        }
                    }
                });

        seeUpcomingEpisodesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "upcoming episodes clicked");
            }
        });

        // Toggles the series feed subscription. An existing feed is removed and the screen is
        // refreshed; otherwise a new feed is added with network limits taken from the series.
        downloadSeasonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "download season clicked");
                VodUtils.runIfVodAvailable(ShowDetailActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        // null pointer exception crash when tapping download
                        // season while qpservice is shutting down
                        if (utils.getApplication().isQpLibraryRunning()) {
                            // Library calls run only while isQpLibraryRunning reports true.
                            // Otherwise the tap just writes a warning to the log.
                            if (CategoryFeedManager.isCategoryInFeeds(seriesCategory
                                    .getQPCategory())) {
                                CategoryFeedManager
                                        .removeCategoryFeed(seriesCategory
                                                .getQPCategory());
                                refreshUI();
                            } else {
                                // check for WiFi or Cellular Downloads enabled
                                if (!utils.isWifiAvailable()
                                        && !utils.getApplication()
                                                .isCellularDownloadsAllowed()) {
                                    // Shown when WiFi is unavailable and cellular downloads are
                                    // not allowed in the app settings. The feed is not added and
                                    // nothing is retried.
                                    AlertDialog cellularDownloadDialog = dialogBuilder
                                            .create();
                                    cellularDownloadDialog
                                            .setTitle("Cellular Usage");
                                    cellularDownloadDialog
                                            .setMessage("You have chosen to prevent downloads over a cellular data connection.");
                                    cellularDownloadDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    cellularDownloadDialog.show();
                                } else {
                                    Boolean useCellular;
                                    Boolean useWifi;
                                    // For example, flags 3 set both restrictions true, flags 2
                                    // allow cellular only, and flags 0 leave both false.
                                    useWifi = false;
                                    useCellular = false;

                                    // bit 1: wifi allowed, bit 2: cellular allowed
                                    if ((seriesCategory
                                            .getDownloadNetworkFlags()
                                            & 1) > 0) {
                                        useWifi = true;
                                    }
                                    if ((seriesCategory
                                            .getDownloadNetworkFlags()
                                            & 2) > 0) {
                                        useCellular = true;
                                    }
                                    // TODO manually check for service band
                                    // denied...
                                    DownloadRestrictions downloadRestrictions = new DownloadRestrictions(
                                            useWifi, useCellular);
                                    // The restrictions are stored on the library category before
                                    // addCategoryFeed is called, so the feed is created with them.
                                    // seriesCategory is passed as the second argument.
                                    mstblib.Category qpSeriesCategory = seriesCategory
                                            .getQPCategory();
                                    qpSeriesCategory
                                            .setDownloadRestrictions(downloadRestrictions);
                                    Log.d(TAG,
                                            "AvailableEpisodesListActivity. Add Category Feed. qpSeriesCategory: "
                                                    + qpSeriesCategory.getId()
                                                    + " seriesCategory: "
                                                    + seriesCategory.getName());
                                    // No refreshUI follows the add, so the button label changes
                                    // only when a later refresh runs, such as one from
                                    // qpContentUpdateListener.
                                    CategoryFeedManager.addCategoryFeed(
                                            qpSeriesCategory, seriesCategory);
                                }
                            }
                        } else {
                            // QPService not ready. Ignore command and log.
                            Log.w(TAG,
                                    "Attempting to downloadSeason without Library Running. SWV");
                        }
                    }
                });
            }
        });

        // Acts as a single state-driven button. Depending on the episode's VodState it starts,
        // pauses, retries, resumes or moves the download to the front, and then refreshes the
        // screen.
        downloadEpisodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "download episode clicked");
                final Episode episode = thisEpisode;
                if (episode != null) {
                    VodUtils.runIfVodAvailable(ShowDetailActivity.this, new Runnable() {
                        @Override
                        public void run() {

                            QueueItem matchingItem = null;
                            // Scans the whole queue without breaking, so if several items carry
                            // the episode id, the last one wins. Items with id 0 never match.
                            for (QueueItem queueItem : VodState.get().getDownloadQueue()) {
                                // sometimes queueItems contain 0 as their
                                // episode id, ignore these
                                if (queueItem.getContentId() != 0
                                        && queueItem.getContentId() == episode.getId()) {
                                    matchingItem = queueItem;
                                }
                            }

                            Log.stackTrace("ShowDetailActivity!!!!!!!!", "calling VodState.get()");

                            // The state is read after the queue scan and picks the action. States
                            // that need a queue item do nothing when none matched, but refreshUI
                            // still runs afterwards.
                            final VodState.State vodState = VodState.get().getState(
                                    episode.getId());
                            switch (vodState) {
                            case CANCELLED:
                            case INACTIVE:
                                // *******Begin Download of a download item here
                                if (!utils.isWifiAvailable()
                                        && !utils.getApplication().isCellularDownloadsAllowed()) {
                                    // Check for WiFi or Cellular Downloads
                                    // enabled
                                    AlertDialog cellularDownloadDialog = dialogBuilder.create();
                                    cellularDownloadDialog.setTitle("Cellular Usage");
                                    cellularDownloadDialog
                                            .setMessage("You have chosen to prevent downloads over a cellular data connection.");
                                    cellularDownloadDialog.setButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                        int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    cellularDownloadDialog.show();
                                } else {
                                    // Same network gate as the season button. When it passes,
                                    // queueing is handed to VodUtils with the episode copied from
                                    // thisEpisode.
                                    VodUtils.queueEpisodeForDownload(ShowDetailActivity.this,
                                            episode);
                                }
                                break;
                            // ******Begin Pause of a download item here
                            case DOWNLOADING:
                                if (matchingItem != null) {
                                    DownloadManager.pauseDownload(matchingItem);
                                }
                                break;
                            // ********End of Pause of a download item
                            // ********Begin Restart of a download item here
                            case FAILED:
                                // The retry is keyed on the episode itself, so it does not need
                                // a matching queue item.
                                // TODO: what about INTERRUPTED?
                                DownloadManager.retryFailedDownload(episode);
                                break;
                            // ********End of Restart of a download item
                            // ********Begin Resume of a downloadItem
                            case PAUSED:
                                if (matchingItem != null) {
                                    DownloadManager.resumeDownload(matchingItem);
                                }
                                break;
                            // ******End of resume of a download item
                            // ******Begin move to top of a download item
                            case INTERRUPTED:
                            // Both states move the matching item to the head of the download
                            // queue.
                            case QUEUED:
                                if (matchingItem != null) {
                                    DownloadManager.moveToTop(matchingItem);
                                }
                                break;
                            // COMPLETE, DOWNLOADED, PENDING and any other state leave the download
                            // untouched.
                            case COMPLETE:
                            case DOWNLOADED:
                            case PENDING:
                            default:
                                break;
                            }
                            refreshUI();
                        }
                    });
                }
            }
        });

        downloadProgressCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // thisEpisode is set by refreshUI, which onCreate calls before any click can
                // arrive. If the episode has no queue item, the tap does nothing.
                final QueueItem queueItem = VodState.get().getQueueItem(thisEpisode.getId());
                if (queueItem != null) {
                    // TODO: DownloadFailed may mean contentId==0
                    if (queueItem.getContentId() != 0) {
                        Log.stackTrace("ShowDetailActivity!!!!!!!!",
                                "calling DownloadManager.cancelDownload()");

                        // Cancellation is keyed on a Content built from the queue item's id and
                        // its category context path, not on the queue item itself. Items with id 0
                        // are left alone.
                        Content lCurrentContent = new Content(queueItem.getContentId(),
                                queueItem.getCategoryContextPath());
                        DownloadManager.cancelDownload(lCurrentContent);
                    }
                }
            }
        });

        watchNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "watch now clicked");
                final Episode episode = thisEpisode;
                if (episode != null) {
                    // The click already runs on the UI thread, so runOnUiThread executes the
                    // runnable at once. Playback opens for the stored episode, whether it came
                    // from VodState or was built in refreshUI.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Log.d(TAG, "Start Playback. ID: " + episode.getId());

                            PlaybackActivity.startPlayback(ShowDetailActivity.this, episode);
                        }
                    });
                }

            }
        });

        streamShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "stream show clicked");
                final Episode episode = thisEpisode;
                if (episode != null) {
                    // Chooses between a refusal dialog, a cellular warning and starting playback.
                    // The checks run in order, so airplane mode is reported before content limits
                    // or preference limits.
                    VodUtils.runIfVodAvailable(ShowDetailActivity.this, new Runnable() {
                        @Override
                        public void run() {

                            Boolean wifiAvailable = utils.isWifiAvailable();
                            ATTUverseApplication application = utils.getApplication();
                            Boolean warnCellularEachUsage = application
                                    .getWarnCellularEachUsage();
                            Boolean warnCellularOnceADay = application
                                    .getWarnCellularOnceADay();
                            Boolean warnCellularOnceADayExpired = application
                                    .getWarnCellularOnceADayExpired();
                            Integer warnCellularOnceADayPrompt = application
                                    .getWarnCellularUsagePromptSelection();
                            Boolean cellularStreamingAllowed = application
                                    .isCellularStreamingAllowed();

                            // Cleared before every attempt and set true only by the warning's
                            // Proceed button, so the application can tell whether the current
                            // stream was preceded by a cellular warning.
                            application.setCurrentStreamingWarnedCellular(false);

                            Log.d(TAG,
                                    "AvailableEpisodeListActivity. isWifiAvailable: "
                                            + wifiAvailable);
                            Log.d(TAG,
                                    "AvailableEpisodeListActivity. warnCellularEachUsage: "
                                            + warnCellularEachUsage);
                            Log.d(TAG,
                                    "AvailableEpisodeListActivity. warnCellularOnceADay: "
                                            + warnCellularOnceADay);
                            Log.d(TAG,
                                    "AvailableEpisodeListActivity. warnCellularOnceADayPrompt: "
                                            + warnCellularOnceADayPrompt);
                            Log.d(TAG,
                                    "AvailableEpisodeListActivity. warnCellularOnceADayExpired: "
                                            + warnCellularOnceADayExpired);

                            Boolean cellularContentAllowed = false;

                            // The value 2 bit of streamNetworkFlags marks the series as streamable
                            // over cellular. When WiFi is available, none of the branches below
                            // consult it.
                            if ((seriesCategory.getStreamNetworkFlags() & 2) > 0) {
                                cellularContentAllowed = true;
                            }

                            // Every refusal or warning branch requires WiFi to be unavailable.
                            // With WiFi, control falls straight through to the final else and
                            // streaming starts at once.
                            if (!wifiAvailable && application.isAirplaneMode()) {

                                AlertDialog airplaneModeStreamingDialog = dialogBuilder.create();
                                airplaneModeStreamingDialog.setTitle("Airplane Mode");
                                airplaneModeStreamingDialog
                                        .setMessage("You can not stream without any network connection.");
                                airplaneModeStreamingDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                airplaneModeStreamingDialog.show();

                            } else if (!wifiAvailable && !cellularContentAllowed) {

                                AlertDialog cellularStreamingDialog = dialogBuilder.create();
                                cellularStreamingDialog.setTitle("Cellular Usage");
                                cellularStreamingDialog
                                        .setMessage("This content may not be streamed over a cellular data connection.");
                                cellularStreamingDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                cellularStreamingDialog.show();
                            } else if (!wifiAvailable && !cellularStreamingAllowed) {

                                // Reached when the series allows cellular streaming but the user's
                                // setting forbids it. The dialog only informs the user, and
                                // nothing is started.
                                AlertDialog cellularStreamingDialog = dialogBuilder.create();
                                cellularStreamingDialog.setTitle("Cellular Usage");
                                cellularStreamingDialog
                                        .setMessage("You have chosen to prevent streaming over a cellular data connection.");
                                cellularStreamingDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                cellularStreamingDialog.show();
                            } else if (!wifiAvailable
                                    && (warnCellularEachUsage
                                            || (warnCellularOnceADay && warnCellularOnceADayExpired) || (warnCellularOnceADay
                                            && !warnCellularOnceADayExpired
                                            && 0 == warnCellularOnceADayPrompt.intValue()))) {

                                // Handle Warning Cellular Streaming based on the
                                // current preference setting

                                AlertDialog warnCellularStreamingDialog = dialogBuilder.create();
                                // The warning appears when the user wants one every time, when the
                                // once-a-day period has expired, or when once-a-day is chosen, not
                                // expired and the prompt selection is 0. For example, once-a-day,
                                // not expired, with selection 1 skips the warning and streams
                                // directly.
                                warnCellularStreamingDialog.setTitle("Cellular Data Usage Warning");
                                warnCellularStreamingDialog
                                        .setMessage("You are about to stream content over a cellular connection.  Standard data charges will apply if you proceed.");
                                // Not cancelable, so the back key cannot dismiss it. The user must
                                // press Proceed or Cancel, and each button reports the choice to
                                // the application.
                                warnCellularStreamingDialog.setCancelable(false);
                                warnCellularStreamingDialog.setButton("Proceed",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                utils.getApplication().continue3GStreaming();
                                                dialog.dismiss();

                                                Log.d(TAG, "Start Streaming After Warning. ID: "
                                                        + episode.getId());

                                                // The content path is the episode's context path
                                                // plus "." plus its id. For a context path "a.b" and
                                                // id 42, the path is "a.b.42".
                                                Content content = new Content(episode.getId(),
                                                        episode.getContextPath() + "."
                                                                + episode.getId());

                                                Log.d(TAG, "Set Streaming Content.  Arg0: "
                                                        + episode.getId() + " Arg1: "
                                                        + episode.getContextPath() + "."
                                                        + episode.getId());

                                                Boolean useCellular = false;
                                                Boolean useWifi = false;
                                                // Streaming permissions come from the same two bits
                                                // of streamNetworkFlags: 1 allows WiFi and 2 allows
                                                // cellular. Flags 3 pass both as true.
                                                if ((seriesCategory.getStreamNetworkFlags() & 1) > 0) {
                                                    useWifi = true;
                                                }
                                                if ((seriesCategory.getStreamNetworkFlags() & 2) > 0) {
                                                    useCellular = true;
                                                }

                                                utils.getApplication()
                                                        .setCurrentContentStreamingPermissions(
                                                                useWifi, useCellular);

                                                utils.getApplication()
                                                        .setCurrentStreamingWarnedCellular(true);

                                                // keep until confirmed not set
                                                // by lib
                                                content.setName(episode.getName());

                                                // The player listener is installed before the
                                                // streaming intent is built and started.
                                                Player.setListener(new SampleStreamingPlayerListener(
                                                        ShowDetailActivity.this));
                                                StreamingPlayerActivityIntent intent = new StreamingPlayerActivityIntent(
                                                        ShowDetailActivity.this, content,
                                                        new StreamingResourceIdsImpl(), true);
                                                ShowDetailActivity.this.startActivity(intent);

                                            }
                                        });
                                warnCellularStreamingDialog.setButton2("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancel only informs the application and closes the
                                                // dialog. No content is created and nothing is
                                                // played.
                                                utils.getApplication().cancel3GStreaming();
                                                dialog.dismiss();
                                            }
                                        });
                                warnCellularStreamingDialog.show();

                            } else {

                                // Same setup as the Proceed path, except that continue3GStreaming
                                // is not called and the warned flag stays false from the reset
                                // above.
                                Log.d(TAG, "Start Streaming. ID: " + episode.getId());
                                Content content = new Content(episode.getId(), episode.getContextPath()
                                        + "." + episode.getId());
                                Log.d(TAG, "Set Streaming Content.  Arg0: " + episode.getId() + " Arg1: "
                                        + episode.getContextPath() + "." + episode.getId());

                                Boolean useCellular = false;
                                Boolean useWifi = false;
                                if ((seriesCategory.getStreamNetworkFlags() & 1) > 0) {
                                    useWifi = true;
                                }
                                if ((seriesCategory.getStreamNetworkFlags() & 2) > 0) {
                                    useCellular = true;
                                }

                                application
                                        .setCurrentContentStreamingPermissions(useWifi, useCellular);

                                // keep until confirmed not set by lib
                                content.setName(episode.getName());

                                Player.setListener(new SampleStreamingPlayerListener(
                                        ShowDetailActivity.this));
                                StreamingPlayerActivityIntent intent = new StreamingPlayerActivityIntent(
                                        ShowDetailActivity.this, content,
                                        new StreamingResourceIdsImpl(), true);
                                ShowDetailActivity.this.startActivity(intent);
                            }

                        }
                    });
                }

            }
        });

        deleteEpisodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "delete episode clicked");
                final Episode episode = thisEpisode;
                if (episode != null) {
                    // Removal is left to VodUtils. The screen is not refreshed here, so the
                    // buttons update when a later refreshUI runs.
                    VodUtils.removeEpisode(ShowDetailActivity.this, episode);
                }
            }
        });

        titleTextView.setText(seriesCategory.getName());
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);

        channelTextView.setText(channelCategory.getName());

        // Season and episode both 0 mean neither is known, so only the duration is shown. For
        // season 2 episode 5, the second format receives 2, 5 and the minutes.
        final int s = episodeContentItem.getShowSeason();
        final int e = episodeContentItem.getEpisodeNumber();
        if (s == 0 && e == 0) {
            timingTextView.setText(String.format(
                    getResources().getString(R.string.duration_min),
                    episodeContentItem.getDurationMinutes()));
        } else {
            timingTextView.setText(String.format(
                    getResources().getString(
                            R.string.season_episode_duration),
                    s, e, episodeContentItem.getDurationMinutes()));
        }

        // Expiry and airing times are in seconds and are multiplied by the long 1000L. This keeps
        // the product in long arithmetic before it becomes a Date in milliseconds.
        metadataTextView.setText(getResources().getString(
                R.string.available_until_long)
                + " "
                + FormatDate.getMMDDYYDate(new Date(episodeContentItem
                        .getExpiryDate() * 1000L)));

        subtitleTextView.setText(episodeContentItem.getSubTitle());
        originallyAiredTextView.setText(getResources().getString(
                R.string.vod_show_details_originally_aired)
                + " "
                + FormatDate.getFormattedDate(new Date(episodeContentItem
                        .getAiringDate() * 1000L)));
        Log.d(TAG, "Originally Aired Date: "
                + FormatDate.getFormattedDate(new Date(episodeContentItem
                        .getAiringDate() * 1000L)));
        descriptionTextView.setText(episodeContentItem.getDescription());

        // TODO support upcoming episodes
        seeUpcomingEpisodesView.setVisibility(View.GONE);

        // Runs once here so the buttons match the episode's download state before the screen
        // shows. Later calls come from content updates and button handlers.
        refreshUI();
    }

    /**
     * Added on start and removed on stop, so download progress callbacks arrive only while the
     * screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "addQPDListen VOD-ShowDetailActivity OnStart");
        utils.getApplication().addQPDownloadListener(qpDownloadListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "removeQPDListen VOD-ShowDetailActivity OnStop");
        utils.getApplication().removeQPDownloadListener(qpDownloadListener);
    }

    /**
     * Rereads the favorite state each time the screen returns. The toggle is checked when the
     * favorite shows list contains the series name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean favorite = utils.getDataManager().getFavoriteShows()
                .contains(seriesCategory.getName());
        favoriteToggleButton.setEnabled(true);
        // setChecked fires the change listener when the value differs from the current one. The
        // flag keeps that from starting a SetSeriesFavoriteFlag task for the stored value.
        ignoreFavoriteChange = true;
        favoriteToggleButton.setChecked(favorite);
        ignoreFavoriteChange = false;
        // INVISIBLE rather than GONE keeps the title layout in place when the series id is 0.
        favoriteToggleButton.setVisibility(seriesCategory.getSeriesID().longValue() == 0L ? View.INVISIBLE
                : View.VISIBLE);

        // The error flag is cleared before the handler runs, so a stored streaming token error is
        // reported once, even if onResume runs again.
        if (utils.getApplication().isStreamingVodTokenError()) {
            utils.getApplication().clearStreamingVodTokenError();
            MRAStatusCodeException e = utils.getApplication().getStreamVodTokenErrorException();
            ErrorHandler.handleException(this, e);
        }
    }

    /**
     * Removes the two listeners added in onCreate before calling the superclass.
     */
    @Override
    protected void onDestroy() {
        utils.getApplication().removeQPCatalogListener(qpCatalogListener);
        utils.getApplication().removeQPContentUpdateListener(qpContentUpdateListener);
        super.onDestroy();
    }

    /**
     * Only onImageAvailable does real work. Content results are ignored, and image failures are
     * logged.
     */
    private CatalogListener qpCatalogListener = new CatalogListener() {

        @Override
        public void onCategoryContentAvailable(final CatalogObject categoryObj,
                final Object userData, int id, int status) {
        }

        @Override
        public void onCategoryRetrievalFailed(Object userData,
                final QPError error) {
        }

        @Override
        public void onImageAvailable(final String imageFile, final Object userData) {
            // The image arrives through a library callback, so decoding and setting the drawable
            // are posted to the UI thread. The bitmap is loaded from the given file path.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Category cat = (Category) userData;
                        BitmapDrawable image = new BitmapDrawable(
                                getResources(), imageFile);
                        image.setBounds(0, 0, image.getIntrinsicWidth(),
                                image.getIntrinsicHeight());

                        // Matches by reference against the object passed to
                        // requestImageForCatalogObject. Any other user data, including null, is
                        // logged as unknown, and the logo is left as it is.
                        if (cat == seriesCategory) {
                            seriesLogoImageView.setImageDrawable(image);

                        } else {
                            Log.e(TAG, "Got an unknown Category object back from QP");
                        }
                    } catch (ClassCastException e) {
                        // User data that is not a Category fails the cast above and lands here.
                        Log.e(TAG,
                            "Unknown object type encountered when handling "
                                + "CatalogListener.onImageAvailable" + userData.getClass().getName());
                    } catch (Exception e) {
                        Log.e(TAG, "Exception fetching/setting image for category or channel", e);
                    }
                }
            });
        }

        @Override
        public void onImageRequestFailed(Object userData,
                final QPError error) {
            Log.e(TAG, "Series image request failed: " + error);
        }
    };

    /**
     * Sends the favorite flag for the series id and series name. On failure it restores the toggle
     * before the base class handles the error, and success needs no further work.
     */
    private class SetSeriesFavoriteFlag extends SetSeriesFavoriteFlagTask {

        public SetSeriesFavoriteFlag() {
            super(ShowDetailActivity.this, seriesCategory.getSeriesID(),
                    episodeContentItem.getSeriesName());
        }

        /**
         * Field initializers run after the superclass constructor, so this records the toggle as
         * it is when the task is created, which is after the user's change.
         */
        private final boolean requestedChecked = favoriteToggleButton.isChecked();

        @Override
        public void onFail(Exception e) {
            // Unchecking after a failed add is done with the listener active, so it reaches
            // onCheckedChanged with false and starts another task. Rechecking after a failed
            // removal raises ignoreFavoriteChange first, so no task follows.
            if (requestedChecked) {
                favoriteToggleButton.setChecked(false);
            } else {
                ignoreFavoriteChange = true;
                favoriteToggleButton.setChecked(true);
                ignoreFavoriteChange = false;
            }
            super.onFail(e);
        }

        @Override
        protected void onSucceed(Void result) {
        }
    }

    /**
     * The view's parent must be a LinearLayout, or the cast of its layout params throws
     * ClassCastException. Calling setLayoutParams again makes the new weight take effect on the
     * next layout.
     */
    private void setLayoutWeight(View view, float weight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = weight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Updates the space meter from UserContentManager figures, at most once per 4000 ms of uptime.
     * Between queries, and while the library is not running, the cached fields are drawn again.
     */
    protected void refreshProgressBar() {
        userContentCurrentTimeMills = SystemClock.uptimeMillis();
        if (Math.abs(userContentCurrentTimeMills
                - userContentLastTimeMills) > 4000) {

            if (utils.getApplication().isQpLibraryRunning()) {
                // The time is stored only after the library check passes, so a call made while the
                // library is down does not delay the next real query.
                userContentLastTimeMills = userContentCurrentTimeMills;
                bytesUsed = UserContentManager.getTotalBytesUsedByApplication();
                bytesRemaining = UserContentManager.getBytesRemainingOnCard();
                totalVideoDuration = UserContentManager.getTotalDurationOfVideosInSeconds();
                secondsRemaining = UserContentManager.getSecondsRemainingOnCard();

                Log.d(TAG, "UserContentManager. TBUBA: " + bytesUsed + " BROC: " + bytesRemaining
                        + " TDOVIS: " + totalVideoDuration + " SROC: " + secondsRemaining + " SWV.");
            } else {
                // QPService not ready. Ignore command and log.
                Log.w(TAG,
                        "Attempting to access UserContentManager (disk space) without Library Running");
            }
        } else {
            Log.d(TAG, "UserContentManager. SKIPPED TBUBA: " + bytesUsed + " BROC: "
                    + bytesRemaining + " TDOVIS: " + totalVideoDuration + " SROC: "
                    + secondsRemaining + " SWV.");
        }

        // Share of storage used by this app: used / (used + remaining). For example, 1000000000
        // used and 3000000000 remaining give 0.25, and if both are 0 the division gives NaN.
        final float percentUsed = (float) (bytesUsed / ((double) bytesUsed + (double) bytesRemaining));
        Log.d(TAG, "Space Meter: " + bytesUsed + "/" + bytesRemaining + " bytes used ("
                + percentUsed + " percent)");
        // The two weights always sum to 1, which splits the meter row between them. With 0.25
        // used, the progress image gets weight 0.75 and the padding image gets 0.25.
        setLayoutWeight(spaceMeterProgressImage, 1.0f - percentUsed);
        setLayoutWeight(spaceMeterProgressPaddingImage, percentUsed);
        // Both texts are built from the same cached seconds figures as the meter, so they change
        // only when a query runs.
        final String topText = Config.getSpaceAvailableShortMessage(getResources(),
                secondsRemaining);
        spaceMeterTopText.setText(topText);
        final String bottomText = Config.getSpaceAvailableLongMessage(getResources(),
                totalVideoDuration, secondsRemaining);
        spaceMeterBottomText.setText(bottomText);
    }

    /**
     * Recomputes every state-dependent part of the screen from VodState, the series feed and the
     * entitlement flags. It is called from onCreate, from the download buttons and on every
     * content update. Each call also reloads thisEpisode and refreshes the progress text and the
     * space meter.
     */
    protected void refreshUI() {

        final Long contentId = episodeContentItem.getContentID();
        VodState.State vodState = VodState.get().getState(contentId);
        final boolean seriesSubscribed;
        // When the library is not running, the series counts as not subscribed, so the season
        // button, when shown, offers Download Season.
        if (utils.getApplication().isQpLibraryRunning()) {
            seriesSubscribed = CategoryFeedManager.isCategoryInFeeds(seriesCategory.getQPCategory());
        } else {
            // QPService not ready. Ignore command and log.
            seriesSubscribed = false;
            Log.w(TAG, "Attempting to access isSeriesInFeeds without Library Running. SWV");
        }

        // After this block thisEpisode is never null. A bare Episode is built from the content id
        // and series path when VodState has none, named after the episode.
        thisEpisode = VodState.get().getEpisode(contentId);
        // TODO: check contentId of episode? de-dup id's?
        if (thisEpisode == null) {
            thisEpisode = new Episode(contentId.longValue(), seriesCategory.getPath());
            thisEpisode.setName(episodeContentItem.getSubTitle());
        }

        // Stays null for DOWNLOADED and for unknown states, which leaves the download button's
        // existing icon untouched.
        Drawable downloadProgressDrawable = null;

        // ***********Watch Now Button************
        // If Downloaded, display the Watch Now Button
        if (vodState == VodState.State.DOWNLOADED) {
            // A downloaded episode shows Watch Now only if the user is still entitled to download
            // the series, and never shows Stream. For other states, Stream follows the streaming
            // entitlement.
            if (checkAvailableToDownload()) {
                watchNowButton.setVisibility(View.VISIBLE);
            } else {
                watchNowButton.setVisibility(View.GONE);
            }
            streamShowButton.setVisibility(View.GONE);
        } else {
            watchNowButton.setVisibility(View.GONE);
            // ***********Stream Button******************

            if (checkAvailableToStream()) {
                streamShowButton.setVisibility(View.VISIBLE);
            } else {
                streamShowButton.setVisibility(View.GONE);
            }
        }
        // *************Download Button ***************
        // Hide the Download/Pause Button once the episode is downloaded
        if (vodState == VodState.State.DOWNLOADED) {
            downloadEpisodeButton.setVisibility(View.GONE);
        } else if (checkAvailableToDownload()) {
            downloadEpisodeButton.setVisibility(View.VISIBLE);
        } else {
            downloadEpisodeButton.setVisibility(View.GONE);
        }

        // Download button and progress area state
        switch (vodState) {
        // Cancelled, failed and inactive all look like a fresh episode: an enabled Download
        // Episode button with the download icon and no progress row.
        case CANCELLED:
        case FAILED:
        case INACTIVE:
            // TODO failed needs some different messaging
            // TODO some way to make this look cancelled versus failed
            downloadProgressDrawable = getResources().getDrawable(R.drawable.download_round);
            downloadProgress.setVisibility(View.GONE);
            downloadEpisodeButton.setText(R.string.download_episode);
            ViewUtils.setBackgroundResource(downloadEpisodeButton, R.drawable.darkblue_glossy_button);
            downloadEpisodeButton.setEnabled(true);
            spaceMeterView.setVisibility(View.VISIBLE);
            deleteEpisodeButton.setVisibility(View.GONE);
            break;
        case QUEUED:
        case INTERRUPTED: // TODO what are differences between
                          // QUEUED and INTERRUPTED?
            downloadProgressDrawable = getResources().getDrawable(R.drawable.download_round);
            downloadProgress.setVisibility(View.VISIBLE);
            ViewUtils.setBackgroundResource(downloadEpisodeButton, R.drawable.darkblue_glossy_button);
            downloadEpisodeButton.setEnabled(false);
            spaceMeterView.setVisibility(View.VISIBLE);
            deleteEpisodeButton.setVisibility(View.GONE);
            break;
        case COMPLETE:
            // TODO: is complete actually needed? should complete just
            // become downloaded since we can't prompt complete message
            // without a broadcast receiver.
            downloadProgressDrawable = getResources().getDrawable(R.drawable.download_round);
            downloadProgress.setVisibility(View.GONE);
            downloadEpisodeButton.setText(R.string.download_episode);
            ViewUtils.setBackgroundResource(downloadEpisodeButton, R.drawable.darkblue_glossy_button);
            downloadEpisodeButton.setEnabled(false);
            spaceMeterView.setVisibility(View.VISIBLE);
            deleteEpisodeButton.setVisibility(View.GONE);
            break;
        case DOWNLOADING:
            downloadProgressDrawable = getResources().getDrawable(R.drawable.pause);
            downloadProgress.setVisibility(View.VISIBLE);
            downloadEpisodeButton.setText(R.string.pause_download);
            ViewUtils.setBackgroundResource(downloadEpisodeButton, R.drawable.red_button);
            downloadEpisodeButton.setEnabled(true);
            spaceMeterView.setVisibility(View.VISIBLE);
            deleteEpisodeButton.setVisibility(View.GONE);
            break;
        case PAUSED:
            downloadProgressDrawable = getResources().getDrawable(R.drawable.download_round);
            downloadProgress.setVisibility(View.VISIBLE);
            downloadEpisodeButton.setText(R.string.continue_download);
            ViewUtils.setBackgroundResource(downloadEpisodeButton, R.drawable.darkblue_glossy_button);
            downloadEpisodeButton.setEnabled(true);
            spaceMeterView.setVisibility(View.VISIBLE);
            deleteEpisodeButton.setVisibility(View.GONE);
            break;
        // Pending shows an indeterminate spinner taken from the small_progress layout. The
        // inflated ProgressBar itself is discarded, and only its drawable is used.
        case PENDING: // TODO where does this state fit in? can any of the
                      // other states prevent deletion of epdiode
            downloadProgressDrawable = ((ProgressBar) getLayoutInflater().inflate(
                    R.layout.small_progress, null)).getIndeterminateDrawable();
            downloadProgress.setVisibility(View.GONE);
            ViewUtils.setBackgroundResource(downloadEpisodeButton, R.drawable.darkblue_glossy_button);
            downloadEpisodeButton.setEnabled(false);
            spaceMeterView.setVisibility(View.VISIBLE);
            deleteEpisodeButton.setVisibility(View.GONE);
            break;
        // No drawable is chosen here because the download button is already hidden for downloaded
        // episodes. The delete button takes the place of the progress row and space meter.
        case DOWNLOADED:
            downloadProgress.setVisibility(View.GONE);
            spaceMeterView.setVisibility(View.GONE);
            deleteEpisodeButton.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }

        // set the icon in the download button based on the download
        // state
        if (downloadProgressDrawable != null) {
            // The icon goes on the left. An animated one, such as the pending spinner, has to be
            // started explicitly.
            downloadEpisodeButton.setCompoundDrawablesWithIntrinsicBounds(downloadProgressDrawable,
                    null, null, null);
            // animation does not start while the button is not attached to a window yet
            if (downloadProgressDrawable instanceof Animatable
                    && downloadEpisodeButton.getApplicationWindowToken() == null) {
                // When the button is not yet attached to a window, for example during onCreate,
                // the animation start is delayed by 500 ms on the application's uiThread handler.
                Log.i(TAG, "downloadDrawable animation bug workaround");
                final Animatable animatable = (Animatable) downloadProgressDrawable;
                utils.getApplication().uiThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animatable.start();
                    }
                }, 500);
            } else if (downloadProgressDrawable instanceof Animatable) {
                ((Animatable) downloadProgressDrawable).start();
            }
        }

        // need to make background for the whole screen except below the
        // row of textviews transparent when downloadProgress is GONE
        // TODO is there a simple way to handle this in the xml rather
        // than neededing to manual choose views to complex to statically
        // code in xml?
        if (downloadProgress.getVisibility() == View.GONE) {
            // The details background depends on whether the progress row is shown. Padding is set
            // afterwards because setting a background resource can replace the view's padding with
            // the drawable's.
            mainDetailsView.setBackgroundResource(R.drawable.small_details_background);
        } else {
            mainDetailsView.setBackgroundResource(R.drawable.details_background_body_top);
        }
        mainDetailsView.setPadding(10, 12, 10, 10);
        
        // Left padding in pixels reserved for the button icon: 90 in portrait and 170 in
        // landscape.
        int drawableWidth = 90;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            drawableWidth = 170;	// TODO find some adaptive way
        }

        final int externalPadding = 5;
        // A negative drawable padding pulls the text back into the reserved area: in portrait it
        // is 5 - 90 = -85 against a left padding of 90, and in landscape 5 - 170 = -165 against
        // 170.
        watchNowButton.setCompoundDrawablePadding(externalPadding - drawableWidth);
        watchNowButton.setPadding(drawableWidth, 0, 0, 0);
        watchNowButton.setText(R.string.vod_watch_now_button_text);

        streamShowButton.setCompoundDrawablePadding(externalPadding - drawableWidth);
        streamShowButton.setPadding(drawableWidth, 0, 0, 0);
        streamShowButton.setText(R.string.stream_show);

        // A null queue item, for an episode that is not in the download queue, leaves the progress
        // text as it was.
        updateDownloadProgress(VodState.get().getQueueItem(contentId));

        refreshProgressBar();

        // The season button gets subscribe or unsubscribe styling only for users entitled to
        // download. Otherwise it is set INVISIBLE and still takes its place in the layout.
        if (checkAvailableToDownload()) {
            // *******  Series Subscribe Button. ******
            // only allow entitled to download users to try and subscribe a
            // series
            if (seriesSubscribed) {
                ViewUtils.setBackgroundResource(downloadSeasonButton, R.drawable.red_button);
                downloadSeasonButton.setText(R.string.unsubscribe_season);

                downloadSeasonButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                ViewUtils.setBackgroundResource(downloadSeasonButton, R.drawable.darkblue_glossy_button);
                Drawable downloadRound = getResources().getDrawable(R.drawable.download_round);
                downloadSeasonButton.setCompoundDrawablesWithIntrinsicBounds(
                        downloadRound, null, null, null);
                downloadSeasonButton.setText(R.string.download_season);
            }
        } else {
            downloadSeasonButton.setVisibility(View.INVISIBLE);
        }
    }

    // Check whether download is allowed or not
    private Boolean checkAvailableToDownload() {
        // True when either the basic pair or the genre pair of masks shares a set bit, and only a
        // positive AND counts. For series basic 6 and user basic 4 the result is 4, which allows
        // download; with 6 and 1 the result is 0, and the genre pair decides.
        return (((seriesCategory.getDownloadBasicPackageFlags() & dlBasicPkgFlags) <= 0)
                && ((seriesCategory.getDownloadGenrePackageFlags() & dlGenrePkgFlags) <= 0)) ? false
                : true;

    }

    // Check whether streaming is allowed or not.
    private Boolean checkAvailableToStream() {
        // Same test as checkAvailableToDownload but using the streaming masks, so a user may be
        // entitled to download and still be refused streaming, or the reverse.
        return (((seriesCategory.getStreamBasicPackageFlags() & strBasicPkgFlags) <= 0)
                && ((seriesCategory.getStreamGenrePackageFlags() & strGenrePkgFlags) <= 0)) ? false
                : true;
    }

    /**
     * The refresh is posted with runOnUiThread because refreshUI touches views. Nothing is posted
     * once isDestroyed reports true.
     */
    private QpContentUpdateListener qpContentUpdateListener = new QpContentUpdateListener() {
        @Override
        public void onQpContentUpdate() {
            Log.d(TAG, "got onQpContentUpdate, refreshing UI");
            if (!isDestroyed()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshUI();
                    }
                });
            }
        }
    };

    /**
     * Shows the download percent using the queue item's own status, not VodState. Downloading and
     * paused show the truncated percent, so 42.9 becomes 42, and every other status shows the
     * waiting text.
     */
    private void updateDownloadProgress(QueueItem queueItem) {

        if (queueItem != null) {
            switch (queueItem.getStatus()) {
            case DOWNLOADING:
                int progress = (int) queueItem.getPercentDownloaded();

                downloadProgressTextView.setText(getResources().getString(
                        R.string.vod_show_details_download_progress, progress));
                break;
            case PAUSED:
                int progress2 = (int) queueItem.getPercentDownloaded();

                downloadProgressTextView.setText(getResources().getString(
                        R.string.vod_show_details_download_progress_paused, progress2));
                break;
            default:
                // TODO make this like QUEUED and change text to predictor of
                // download time
                downloadProgressTextView.setText(R.string.vod_show_details_download_progress_waiting);
                break;
            }
        }
    }

    /**
     * Every progress callback is posted to the UI thread. Handling is throttled to one update per
     * 5000 ms of uptime across all queue items, not per item.
     */
    private DownloadListener qpDownloadListener = new BaseDownloadListener() {
        @Override
        public void onDownloadProgressUpdate(final QueueItem queueItem) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentTimeMills = SystemClock.uptimeMillis();
                    if (Math.abs(currentTimeMills
                            - lastTimeMills) > 5000) {
                        lastTimeMills = currentTimeMills;
                        
                        if (queueItem.getContentId() != 0) {
                            Log.d("BaseDownloadListener", "onDLPrgUp SDA for Item: "
                                    + queueItem.getContentId() + " SWV");
                        } else {
                            Log.d("BaseDownloadListener", "onDLPrgUp SDA SWV");
                        }
                        refreshProgressBar();
                        // The space meter refreshes for any item, but the progress text changes
                        // only for the queue item whose content id equals this episode's id. Items
                        // with id 0 are skipped.
                        if (thisEpisode != null && queueItem.getContentId() != 0) {
                            // TODO: for failed downloads,
                            // queueItem.getContentId()=0 so
                            // thisEpisode.getId() won't match up
                            if (thisEpisode.getId() == queueItem.getContentId()) {
                                updateDownloadProgress(queueItem);
                            }
                        }
                    } else {
                        if (queueItem.getContentId() != 0) {
                            Log.d("BaseDownloadListener", "onDLPrgUp SKIPPED SDA for Item: "
                                    + queueItem.getContentId() + " SWV");
                        } else {
                            Log.d("BaseDownloadListener", "onDLPrgUp SKIPPED SDA SWV");
                        }
                    }
                }
            });
        }
    };

    /**
     * Retains this activity instance across configuration changes.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        // The returned object is this activity itself, so getLastNonConfigurationInstance in the
        // next instance receives the previous activity.
        return this;
    }

}
