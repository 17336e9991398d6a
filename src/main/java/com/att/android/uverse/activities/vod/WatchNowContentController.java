/*
 * Drives the downloads list for video on demand: it builds rows from the app's download queue and
 * downloaded episodes, binds them to a ListView and keeps them current. Each refresh takes a
 * snapshot of the queue and episodes on the calling thread, builds display items, then looks up
 * series data under the database lock in the background before swapping in a new adapter. Download
 * and content-update listeners registered with the application call back into this controller;
 * progress callbacks patch single visible rows instead of rebuilding the list. When a series
 * filter is set, only that series' downloaded episodes are listed, one row each, and queued
 * downloads are left out.
 */
package com.att.android.uverse.activities.vod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.Category;
import com.att.android.uverse.ContentItem;
import com.att.android.uverse.QpContentUpdateListener;
import com.att.android.uverse.R;
import com.att.android.uverse.database.cursor.VodSeriesResultsCursor;
import com.att.android.uverse.quickplay.BaseDownloadListener;
import com.att.android.uverse.quickplay.VodState;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.AsyncTaskWithError;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;
import com.att.android.uverse.util.ViewUtils;
import com.att.android.uverse.util.VodUtils;
import com.att.android.uverse.widget.EditControlsController;
import com.att.android.uverse.widget.SeriesLogoDownloadCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import mstblib.Content;
import mstblib.DownloadListener;
import mstblib.DownloadManager;
import mstblib.Episode;
import mstblib.QueueItem;
import mstblib.UserContentManager;

/**
 * controls logic for refreshing content on the Watch Now tab of VOD
 */
public class WatchNowContentController {

    public static final String TAG = "WatchNowContentController";

    /**
     * Null means the unfiltered, grouped view; a non-null value limits the list to episodes whose
     * resolved category id equals it and turns off grouping.
     */
    private Long seriesIdFilter;

    /**
     * Stays null until the first refresh succeeds, so the row-patching methods check for null and
     * return early.
     */
    private VodQueueItemAdapter queueItemAdapter;
    private ListView watchNowListView;
    private EditControlsController<Long> editController;
    /**
     * Keyed by content id; each refresh replaces the whole map rather than merging into it, so
     * stale entries disappear along with their rows.
     */
    private HashMap<Long, ContentItem> contentInfo;
    private CompoundButton editQueueItemsButton;
    private TextView showCountTextView;
    private ProgressBar progressBar;
    protected Activity owner;
    protected View content;
    private View spaceMeter;
    protected ActivityUtils activityUtils;
    private SeriesLogoDownloadCache logoDownloadCache;
    private TextView expiryNoticeTextView;
    /**
     * Sticky flag: it is set from the app-wide expiry flag during a refresh and cleared only when
     * the user taps the notice or confirms a multi-episode delete that raised the app flag.
     */
    private boolean isDisplayingExpiryNotification;

    // Mapping of episode IDs to Series IDS
    // Populated from VodSeries table.
    // Used as a fallback in getCategoryId() for episodes without a locally saved category ID.
    private HashMap<Long, Long> translateEpisodeIdToCategoryId;

    /**
     * Resolves an episode's series category: the episode's own id wins when it is non-zero;
     * otherwise the id is looked up in the map built in the constructor. Returns 0 when neither
     * source has a value, so every such episode falls into the same group.
     */
    public long getCategoryId(Episode e) {
    	long categoryId = 0;

    	if (e.getCategoryId() != 0) {
    		categoryId = e.getCategoryId();

    	} else {
	    	// The map is keyed by episode id, so a miss leaves categoryId at 0.
	    	Long value = translateEpisodeIdToCategoryId.get(e.getId());
	    	if (value != null) {
	    		categoryId = value.longValue();
	    	}
    	}

    	return categoryId;
    }

    /**
     * Takes effect on the next update(), because display items are rebuilt only there.
     */
    public void setSeriesId(Long seriesId) {
        this.seriesIdFilter = seriesId;
    }

    /**
     * Grouping and the series filter are mutually exclusive; this single check selects between the
     * two list modes throughout the class.
     */
    public boolean isGroupingEnabled() {
        return seriesIdFilter == null;
    }

    // Polling UI updaters
    private long lastTimeMills = -1;
    /**
     * These throttle timestamps start at -1, so the first elapsed-time check always exceeds its
     * threshold once uptime passes a few seconds; the two byte counts hold the last disk-space
     * reading for reuse while reads are skipped.
     */
    private long currentTimeMills = -1;
    private long updateSpaceRemainingBytesUsed = -1;
    private long updateSpaceRemainingBytesRemaining = -1;
    private long userContentLastTimeMills = -1;
    private long userContentCurrentTimeMills = -1;

    /**
     * Filters one episode for the current mode: null is always rejected; with no filter, every
     * non-null episode is accepted; otherwise the resolved category must equal the filter.
     */
    private boolean showEpisode(Episode e) {
        boolean shouldShow;
        if (e == null) {
            Log.d(TAG, "no episode - don't show episode");
            shouldShow = false;
        } else if (seriesIdFilter == null) {
            Log.d(TAG, "no series id filter - show episode");
            shouldShow = true;
        } else {
            // The Long filter is unboxed here, so the comparison is numeric rather than a
            // comparison of references.
            shouldShow = getCategoryId(e) == seriesIdFilter;
            Log.d(TAG, "e.getSeriesId() = " + getCategoryId(e) + "; seriesIdFilter = " + seriesIdFilter);
        }

        return shouldShow;
    }

    /**
     * Wires the views inside the given content layout, registers this controller's download and
     * content listeners with the application, and builds the episode-to-category fallback map. The
     * map is read synchronously here, under the VOD database lock, on the thread that creates the
     * controller.
     */
    public WatchNowContentController(Activity owner, View content, SeriesLogoDownloadCache logoDownloadCache) {
        this.content = content;
        this.activityUtils = ActivityUtils.get(owner);
        this.owner = owner;
        this.logoDownloadCache = logoDownloadCache;

        editQueueItemsButton = (CompoundButton) content.findViewById(R.id.vod_watch_now_editButton);
        watchNowListView = (ListView) content.findViewById(R.id.vod_watch_now_list);
        // The empty view is attached later, and only in grouped mode, once the first refresh has
        // decided which mode applies.
        watchNowListView.setEmptyView(null);
        showCountTextView = (TextView) content.findViewById(R.id.vod_watch_now_showCountTextView);
        expiryNoticeTextView = (TextView) content.findViewById(R.id.vod_watch_now_tab_content_expiryNoticeTextView);
        progressBar = (ProgressBar) content.findViewById(R.id.vod_watch_now_progressBar);
        spaceMeter = content.findViewById(R.id.vod_watch_now_spaceMeterView);
        Log.d(TAG, "addQPDListen VOD-WatchNowContentController SWV");
        // Once registered, these listeners can call back before the first update() has created an
        // adapter; that is why the row updaters check for a null adapter.
        activityUtils.getApplication().addQPDownloadListener(downloadListener);
        activityUtils.getApplication().addQPContentUpdateListener(contentUpdateListener);

        // The edit controller toggles edit mode over the list; the extra click listener keeps the
        // space meter in step with the edit button.
        editController = new EditControlsController<>(
                editQueueItemsButton,
                new View[] {watchNowListView},
                null,
                editQueueItemsButtonClickListener);

        contentInfo = new HashMap<>();
        // Tapping the notice dismisses it and clears the sticky flag, so the next refresh does not
        // show it again unless the app raises a new expiry notice.
        expiryNoticeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDisplayingExpiryNotification = false;
                v.setVisibility(View.GONE);
            }
        });

        // Populate translateEpisodeIdToCategoryId with episode Id / series ID information.
        // Used as a fallback to getCategoryId().
        translateEpisodeIdToCategoryId = new HashMap<>();
        // A failure here is only logged; the map then stays empty or partial and getCategoryId
        // falls back to 0 for the episodes it lacks.
        try {
            synchronized (activityUtils.getDataManager().getVodDatabaseLock()) {
    	        VodSeriesResultsCursor cursor = activityUtils.getDataManager().getAllVodSeries();
    	        // Cursor column 0 is stored as the category id and column 7 as the key, so each
    	        // row maps one content id to its series.
    	        for (int i = 0; i < cursor.getCount(); i++) {
    	        	cursor.moveToPosition(i);
    	        	Long categoryId = cursor.getLong(0);
    	            // A later row with the same content id overwrites the earlier one, so the last
    	            // row read wins.
    	            Long contentId = cursor.getLong(7);
    	            translateEpisodeIdToCategoryId.put(contentId, categoryId);
    	        }
    	        cursor.close();
            }
        } catch (Exception e) {
        	Log.d(TAG, "Could not fetch vod series for episode ids", e);
        }
    }

    /**
     * The space meter is shown only while in edit mode; entering edit mode forces a throttled
     * disk-space read right away.
     */
    private View.OnClickListener editQueueItemsButtonClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (editQueueItemsButton.isChecked()) {
                spaceMeter.setVisibility(View.VISIBLE);
                updateSpaceRemaining();
            } else {
                spaceMeter.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Handles a tap on a whole row. Queue items and single episodes open show details through a
     * background lookup, while a grouped row opens the per-series screen filtered by the first
     * episode's category.
     */
    private View.OnClickListener showClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            DisplayQueueItem queueItem = (DisplayQueueItem) ViewUtils.getTag(view);

            Episode ep = null;

            switch (queueItem.getType()) {
            case QUEUEITEM:
                QueueItem queue = queueItem.getQueueItem();
                Content content = new Content(queue.getContentId(), queue.getCategoryContextPath());
                ep = content.asEpisode();
                break;
            case EPISODE:
                ep = queueItem.getEpisode();
                break;
            // The series name is read back from the row's title view, so it is whatever setupView
            // last wrote there.
            case EPISODES:
                TextView showTitleTextView = (TextView) view.findViewById(R.id.queue_item_showTitleTextView);
                String seriesName = showTitleTextView.getText().toString();
                // All episodes in a group share one category key, as built in getDisplayQueue, so
                // the first one stands for the group.
                long seriesId = getCategoryId(queueItem.getEpisodes()[0]);

                Intent i = new Intent(owner, WatchNowSeriesActivity.class);
                i.putExtra("SeriesName", seriesName);
                i.putExtra("SeriesId", seriesId);
                owner.startActivity(i);
                return;
            default:
                break;
            }

            if (ep != null) {
                new DisplayShowDetails(owner).execute(ep);
            } else {
                Log.d(TAG, "Ep was null.  Can not go to details.");
            }
        }
    };

    /**
     * Cancels a queued download; it only acts on rows that hold a queue item with a non-zero
     * content id.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            Object tag = ViewUtils.getTag(view);

            if ((tag != null) && (tag instanceof DisplayQueueItem)) {
                DisplayQueueItem queueItem = (DisplayQueueItem) ViewUtils.getTag(view);

                // Other row types are logged as errors because setupView never shows the cancel
                // image for them.
                if (queueItem.getType().equals(DisplayQueueItem.Type.QUEUEITEM)) {
                    QueueItem item = queueItem.getQueueItem();
                    if (item.getContentId() != 0) {
                        Log.stackTrace("WatchNowContentController!!!!!!!!", "calling DownloadManager.cancelDownload()");
                        Content content = new Content(item.getContentId(), item.getCategoryContextPath());
                        DownloadManager.cancelDownload(content);
                    }
                } else {
                    Log.e(TAG, "clicked cancel image on episode or episodes; shouldn't be possible!");
                }
            }
        }
    };
    /**
     * The round action button: for queue items it drives the download manager according to the
     * current status, and for a downloaded episode it starts playback.
     */
    private View.OnClickListener downloadPlayClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            Object tag = ViewUtils.getTag(view);
            // The tag and view-type checks let the cast below proceed only on the expected view.
            if ((tag == null) || !(tag instanceof DisplayQueueItem) || !(view instanceof ImageView)) {
                return;
            }
            final ImageView imageView = (ImageView) view;

            DisplayQueueItem queueItem = (DisplayQueueItem) ViewUtils.getTag(view);

            switch (queueItem.getType()) {
            case QUEUEITEM:
                QueueItem item = queueItem.getQueueItem();
                Log.d(TAG, "clicked with status " + item.getStatus());
                // QUEUED and INTERRUPTED move to the front of the queue, DOWNLOADING pauses,
                // PAUSED resumes, FAILED retries, and COMPLETE or CANCELLED do nothing.
                switch (item.getStatus()) {
                case QUEUED:
                case INTERRUPTED:
                    Log.stackTrace("WatchNowContentController!!!!!!!!", "calling DownloadManager.moveToTop()");
                    DownloadManager.moveToTop(item);
                    break;
                case DOWNLOADING:
                    Log.d(TAG, "pausing current download");
                    Log.stackTrace("WatchNowContentController!!!!!!!!", "calling DownloadManager.pauseDownload()");
                    DownloadManager.pauseDownload(item);
                    break;
                case PAUSED:
                    Log.d(TAG, "resuming paused download");
                    Log.stackTrace("WatchNowContentController!!!!!!!!", "calling DownloadManager.resumeDownload()");
                    DownloadManager.resumeDownload(item);
                    break;
                case FAILED:
                    Log.d(TAG, "retrying failed download");
                    // The retry is issued from onSucceed, so it runs only after EpisodeClickTask
                    // finishes without error; on failure no retry is attempted.
                    Content downloadContent = new Content(item.getContentId(), item.getCategoryContextPath());

                    // Run the episode click task, then retry the failed download once it succeeds
                    new EpisodeClickTask(owner, activityUtils, downloadContent.asEpisode(), imageView, downloadPlayClickListener) {

                        @Override
                        public void onSucceed(Void result) {
                            super.onSucceed(result);

                            // episode here is the task's own field, which the super call may have
                            // set or left null; the null check prevents a retry with no episode.
                            if (episode != null) {
                                Log.stackTrace("WatchNowContentController!!!!!!!!", "calling DownloadManager.retryFailedDownload()");
                                DownloadManager.retryFailedDownload(episode);
                            }

                        }
                    }.execute();
                    break;
                case COMPLETE:
                case CANCELLED:
                    Log.d(TAG, "doing nothing");
                    break;
                }
                break;

            case EPISODE:
                Log.d(TAG, "starting playback activity");
                PlaybackActivity.startPlayback(owner, queueItem.getEpisode());
                break;

            case EPISODES:
                Log.e(TAG, "clicked with episodes; shouldn't have happened!");
                break;
            }
        };
    };

    /**
     * Deletes by row type: a queue item cancels its download, a single episode is removed at once
     * and the list refreshed, and a group asks for confirmation before removing every episode in
     * it.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            Object tag = ViewUtils.getTag(view);

            if ((tag == null) || !(tag instanceof DisplayQueueItem)) {
                return;
            }

            final DisplayQueueItem queueItem = (DisplayQueueItem) ViewUtils.getTag(view);

            switch (queueItem.getType()) {
            case QUEUEITEM:
                QueueItem item = queueItem.getQueueItem();
                if (item.getContentId() != 0) {
                    Log.stackTrace("WatchNowContentController!!!!!!!!", "calling DownloadManager.cancelDownload()");
                    Content content = new Content(item.getContentId(), item.getCategoryContextPath());
                    DownloadManager.cancelDownload(content);
                }
                break;
            case EPISODE:
                if (queueItem.getEpisode() != null) {
                    Episode episode = queueItem.getEpisode();
                    Log.d(TAG, "deleting episode from device");
                    VodUtils.removeEpisode(owner, episode);
                    update();
                }
                break;
            // Only the confirm button acts; the deny button has no listener, so nothing is removed
            // when the user declines.
            case EPISODES:
                new AlertDialog.Builder(owner)
                    .setMessage(owner.getString(R.string.vod_watch_now_delete_multiple_episodes))
                    .setNegativeButton(R.string.vod_watch_now_delete_deny, null)
                    .setPositiveButton(R.string.vod_watch_now_delete_multiple_confirm, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // The app's expiry flag is sampled before the removals so the code can
                            // detect whether removing these episodes raised it.
                            final boolean wasExpiryNotified = activityUtils.getApplication().isExpiryNotified();

                            for (Episode ep : queueItem.getEpisodes()) {
                                Log.d(TAG, "deleting episode from device");
                                UserContentManager.removeEpisode(ep);
                            }
                            // True only when the flag went from false to true during the loop, for
                            // example false before and true after; that notice is then cleared
                            // instead of being shown for content that was just deleted.
                            if ((wasExpiryNotified != activityUtils.getApplication().isExpiryNotified()) && activityUtils.getApplication().isExpiryNotified()) {
                                activityUtils.getApplication().setExpiryNotified(false);
                                isDisplayingExpiryNotification = false;
                                Log.d(TAG, "expiry notification was set");
                            }
                            Log.d(TAG, "done");
                            update();
                        }
                    })
                    .show();
                break;
            }
        }
    };

    /**
     * Download callbacks can arrive off the UI thread, so each one hops onto the UI thread before
     * touching the adapter or views.
     */
    private DownloadListener downloadListener = new BaseDownloadListener() {
        @Override
        public void onDownloadComplete(Episode episode) {
            // The init method hands the episode to the Runnable because the callback parameter is
            // not declared final.
            owner.runOnUiThread(new Runnable() {
                private Episode episode;
                public Runnable init(Episode episode) {
                    this.episode = episode;
                    return this;
                }
                public void run() {
                    updateEpisode(this.episode);
                }
            }.init(episode));
        }

        @Override
        public void onDownloadProgressUpdate(final QueueItem queueItem) {
            owner.runOnUiThread(new Runnable() {
                public void run() {
                        currentTimeMills = SystemClock.uptimeMillis();
                    // Progress redraws are throttled to one every 5000 ms across all items; an
                    // update that falls inside the window is dropped, not queued, so the row shows
                    // the next update that gets through.
                    if(Math.abs(currentTimeMills - lastTimeMills) > 5000){
                        lastTimeMills = currentTimeMills;
                        Log.d("BaseDownloadListener", "onDLPrgUp WNCC for Item: " + queueItem.getContentId() + " SWV");
                        updateQueueItem(queueItem);
                        updateSpaceRemaining();
                    }
                    else{
                        Log.d("BaseDownloadListener", "onDLPrgUp SKIPPED WNCC for Item: " + queueItem.getContentId() + " SWV");
                    }
                }
            });
        }
    };

    /**
     * Rebuilds the whole list whenever the library reports a content change, unless the owning
     * activity is already destroyed.
     */
    private QpContentUpdateListener contentUpdateListener = new QpContentUpdateListener() {

        @Override
        public void onQpContentUpdate() {
            if(activityUtils.isDestroyed()){
                return;
            }
            update();
        }

    };

    /**
     * Resolves an episode to its series, the first content item and the parent channel category in
     * the background, then opens the show detail screen with all three.
     */
    private class DisplayShowDetails extends MRAAsyncTask<Episode, Void, Void> {

        private Category seriesCategory;
        private ContentItem contentItem;
        private Category channelCategory;

        public DisplayShowDetails(Activity owner) {
            super(owner);
        }

        /**
         * Runs under the VOD database lock; when no series row matches, the three fields stay null
         * and onSucceed does nothing.
         */
        @Override
        public Void tryInBackground(Episode... params) throws Exception {
            Episode episode = params[0];

            if (episode != null) {
                ArrayList<Long> episodeIds = new ArrayList<Long>();
                episodeIds.add(episode.getId());
                synchronized (activityUtils.getDataManager().getVodDatabaseLock()) {

                    VodSeriesResultsCursor cursor = activityUtils.getDataManager().getVodSeriesByEpisodeIds(episodeIds);
                    // Only the first matching series row is used, even if the cursor returns
                    // several.
                    if (cursor.getCount() > 0) {
                        cursor.moveToPosition(0);
                        seriesCategory = cursor.getVodSeries();

                        if (seriesCategory.getContentItems().size() > 0) {
                            contentItem = seriesCategory.getContentItems().get(0);
                        }

                        channelCategory = seriesCategory.getParentCategory();

                    } else {
                        Log.i(TAG, "could not find series and channel for episode " + episode);
                    }

                    cursor.close();
                }
            }

            return null;
        }

        @Override
        public void onSucceed(Void result) {
            // The screen opens only when all three lookups succeeded; a series without content
            // items silently opens nothing.
            if ((seriesCategory != null) && (channelCategory != null) && (contentItem != null)) {
                Intent i = new Intent(owner, ShowDetailActivity.class);
                i.putExtra("Category", seriesCategory);
                i.putExtra("ChannelCategory", channelCategory);
                i.putExtra("ContentItem", contentItem);
                owner.startActivity(i);
            }
        }
    }

    /**
     * In filtered mode the empty view is hidden before the refresh, so it does not flash while the
     * task runs.
     */
    public void update() {
        if(!isGroupingEnabled()) {
            content.findViewById(R.id.vod_watch_now_empty_view).setVisibility(View.GONE);
        }
        new UpdateDisplayQueue().execute();
    }

    /**
     * Resets the header for an empty list and leaves edit mode; in filtered mode the hosting
     * activity closes, since a single series with no episodes has nothing left to show.
     */
    public void setupUIForNoDownloadedShows() {
        Log.d(TAG, "hiding expiry text view");
        expiryNoticeTextView.setVisibility(View.GONE);
        setupDownloadedShowCountText(0);
        editQueueItemsButton.setVisibility(View.GONE);
        editController.setEditable(false);
        editQueueItemsButtonClickListener.onClick(editQueueItemsButton); // syncs the space meter with the edit button state

        // owner.finish() runs only for the series screen; the grouped tab stays open to show its
        // empty view.
        if(!isGroupingEnabled()) {
            owner.finish();
        }
    }

    /**
     * One refresh cycle. The constructor takes the display snapshot on the calling thread,
     * tryInBackground gathers series metadata for every episode shown, and onSucceed publishes
     * both the new content map and the adapter together.
     */
    private class UpdateDisplayQueue extends AsyncTaskWithError<Void, Void, HashMap<Long, Category>> {

        public DisplayQueueItem[] items;
        private HashMap<Long, ContentItem> newContentInfo = new HashMap<>();

        public UpdateDisplayQueue() {
            super();
            // The snapshot is taken when the task is created, so queue changes made after that
            // point show up only on the next refresh.
            items = getDisplayQueue();
        }

        @Override
        public HashMap<Long, Category> tryInBackground(Void... params) throws Exception {
            ArrayList<Long> episodeIds = new ArrayList<Long>();

            // Collects every episode id shown in the list, including each member of a group, so
            // that a single query returns series data for all rows.
            for (DisplayQueueItem item : items) {
                switch (item.getType()) {
                case QUEUEITEM:
                    // Queue items with content id 0 are skipped, in the same way the click
                    // handlers ignore them.
                    if (item.getQueueItem().getContentId() != 0) {
                        episodeIds.add(item.getQueueItem().getContentId());
                    }
                    break;
                case EPISODE:
                    episodeIds.add(item.getEpisode().getId());
                    break;
                case EPISODES:
                    for (Episode ep : item.getEpisodes()) {
                        episodeIds.add(ep.getId());
                    }
                    break;
                }
            }

            HashMap<Long, Category> seriesMap = new HashMap<Long, Category>();

            // The database lock makes this query wait while the constructor or DisplayShowDetails
            // is reading the same tables.
            synchronized (activityUtils.getDataManager().getVodDatabaseLock()) {

                VodSeriesResultsCursor cursor = activityUtils.getDataManager().getVodSeriesByEpisodeIds(episodeIds);
                // A new contentInfo map is built on every refresh, keyed by the content id of
                // each series' first content item. Categories without content items add nothing to
                // it or to the returned map.
                newContentInfo.clear();

                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    Category cat = cursor.getVodSeries();
                    if (cat.getContentItems().size() >= 1) {
                        ContentItem content = cat.getContentItems().get(0);
                        newContentInfo.put(content.getContentID(), content);
                        seriesMap.put(content.getContentID(), cat);
                    }
                }

                cursor.close();
            }

            return seriesMap;
        }

        @Override
        public void onFail(Exception e) {
            Log.d(TAG, "failed", e);
        }

        @Override
        public void onSucceed(HashMap<Long, Category> result) {
            // The new map becomes visible to setupView only here, right before the adapter is
            // rebuilt, so rows never mix old and new maps.
            contentInfo = newContentInfo;
            setupUIForVodQueue(items, result);
        }

        /**
         * Refreshes the space meter after the list is rebuilt; the read itself is still throttled
         * by updateSpaceRemaining.
         */
        public void onFinish() {
        	// Refresh the space meter at the end of the UI update task.
			updateSpaceRemaining();
		}
    }

    /**
     * Builds the ordered row list. Queue items come first, in grouped mode only, then downloaded
     * episodes that have not expired, bucketed by category in first-seen order, after which the
     * whole list is sorted by earliest expiry.
     */
    private DisplayQueueItem[] getDisplayQueue() {
        Vector<Episode> downloadedEpisodes = VodState.get().getUserContentAvailableEpisodes();
        Vector<QueueItem> downloadQueue = VodState.get().getDownloadQueue();

        ArrayList<DisplayQueueItem> displayItems = new ArrayList<DisplayQueueItem>();

        // With no filter, showEpisode accepts every non-null episode, so in practice this skips
        // only queue items whose content yields no episode.
        if (isGroupingEnabled()) {
            // only show incomplete QueueItems if we're not expecting to show a particular series' downloaded shows
            
            for (QueueItem qi : downloadQueue) {
                Content content = new Content(qi.getContentId(), qi.getCategoryContextPath());
                if (showEpisode(content.asEpisode())) {
                    displayItems.add(new DisplayQueueItem(qi));
                }
            }
        }

        // sort downloaded episodes into series
        HashMap<Long, ArrayList<Episode>> downloadedSeries = new HashMap<Long, ArrayList<Episode>>();
        ArrayList<ArrayList<Episode>> inOrder = new ArrayList<ArrayList<Episode>>();

        // Downloaded episodes whose expiry date is earlier than the current time are dropped here
        // and never reach the list.
        for (Episode e : downloadedEpisodes) {
            if (showEpisode(e)) {
            	Log.d(TAG, "WNCC Downloaded Episode: " + e.getName() + " Expiry Date: " + e.getExpiryDate() + " CurrentTime: " + System.currentTimeMillis());
            	if (e.getExpiryDate() >= System.currentTimeMillis()) {
                    // The HashMap finds a category's bucket, and inOrder keeps the order in which
                    // categories were first seen; a new bucket is added to both.
                    ArrayList<Episode> seriesList = downloadedSeries.get(getCategoryId(e));
                    if (seriesList == null) {
                        seriesList = new ArrayList<Episode>();
                        downloadedSeries.put(getCategoryId(e), seriesList);
                        inOrder.add(seriesList);
                    }
                    seriesList.add(e);
            	}
            }
        }

        // create DisplayQueueItems for downloaded episodes
        // when grouping is enabled, downloaded episodes from the same show that aren't expired
        // are grouped into a single series object
        for (ArrayList<Episode> series : inOrder) {
            // A category with one episode always becomes a plain EPISODE row, in either mode; for
            // example, three episodes of one show plus one of another give one EPISODES row and
            // one EPISODE row.
            if (series.size() == 1) {
                displayItems.add(new DisplayQueueItem(series.get(0)));
            } else {
                // Grouping off means filtered mode, where each episode of the series gets its own
                // row.
                if (isGroupingEnabled()) {
                    displayItems.add(new DisplayQueueItem(series.toArray(new Episode[series.size()])));
                } else {
                    for (Episode e : series) {
                        displayItems.add(new DisplayQueueItem(e));
                    }
                }
            }
        }

        // These logged counts use the unfiltered source sizes, so they can exceed the number of
        // rows actually built.
        int totalCount = downloadQueue.size() + downloadedEpisodes.size();
        Log.d(TAG, "found " + downloadQueue.size() + " queue items");
        Log.d(TAG, "found " + downloadedEpisodes.size() + " downloaded items");
        Log.d(TAG, "found " + totalCount + " total items");

        // Orders rows by the expiry of each row's representative episode, then by category name,
        // then by episode name; a row without an episode sorts first. Sorting runs after grouping,
        // so queue items and episodes are interleaved by this key.
        Collections.sort(displayItems, new Comparator<DisplayQueueItem>() {
            private Episode getFirstEpisode(DisplayQueueItem item) {
                Episode earliest = null;
                Content content;
                switch (item.getType()) {
                case EPISODE:
                    earliest = item.getEpisode();
                    break;
                case EPISODES:
                    // A group is represented by its member with the smallest expiry date; for
                    // expiries 500, 300 and 700 the group sorts by 300.
                    for (Episode ep : item.getEpisodes()) {
                        if (earliest == null) {
                            earliest = ep;
                            continue;
                        }
                        if (ep.getExpiryDate() < earliest.getExpiryDate()) {
                            earliest = ep;
                        }
                    }
                    break;
                case QUEUEITEM:
                    QueueItem qi = item.getQueueItem();
                    if (qi != null) {
                        content = new Content(qi.getContentId(), qi.getCategoryContextPath());
                        earliest = content.asEpisode();
                    }
                    break;
                }
                return earliest;
            }

            private int compare(String s1, String s2) {
                // Null-safe string order: two nulls (or the same reference) are equal, and a
                // single null sorts before any string.
                return (s1 == s2) ? 0 : (s1 == null) ? -1 : (s2 == null) ? 1 : s1.compareTo(s2);
            }
            public int compare(DisplayQueueItem o1, DisplayQueueItem o2) {
                Episode first1 = getFirstEpisode(o1);
                Episode first2 = getFirstEpisode(o2);

                // Reference equality short-circuits to 0; the boxed Long comparison avoids
                // overflow from subtracting two expiry values.
                return (first1 == first2) ? 0 : (first1 == null) ? -1 : (first2 == null) ? 1 : (((Long)first1.getExpiryDate()).compareTo(first2.getExpiryDate()) != 0) ? ((Long)first1.getExpiryDate()).compareTo(first2.getExpiryDate()) : (compare(first1.getCategoryName(), first2.getCategoryName()) != 0) ? compare(first1.getCategoryName(), first2.getCategoryName()) : compare(first1.getName(), first2.getName());
            }
        });

        return displayItems.toArray(new DisplayQueueItem[displayItems.size()]);
    }

    /**
     * Consumes the app-wide expiry flag: it returns true at most once per notice and clears the
     * flag so that other screens do not show it again.
     */
    private boolean yoinkAppExpiryNotification() {
        boolean ret = false;
        if (activityUtils.getApplication().isExpiryNotified()) {
            activityUtils.getApplication().setExpiryNotified(false);
            ret = true;
        }
        return ret;
    }

    /**
     * Applies a fresh snapshot to the UI: updates the show count, edit button visibility, empty
     * view and expiry notice, then replaces the adapter outright.
     */
    private void setupUIForVodQueue(DisplayQueueItem[] displayItems, HashMap<Long, Category> seriesMap) {

        Log.stackTrace("WatchNowContentController!!!!!!!!", "calling DownloadManager.isDownloadServicePaused()");

        // we use an or-equals to make sure we don't lose a true value in case the new one is false
        isDisplayingExpiryNotification |= yoinkAppExpiryNotification();

        Log.d(TAG, "setting up UI for vodQueue");

        // Counts episodes, not rows: one queue item plus a group of 3 plus one single episode
        // gives 5.
        int totalCount = 0;

        for (DisplayQueueItem item : displayItems) {
            if (item.getType().equals(DisplayQueueItem.Type.EPISODES)) {
                totalCount += item.getEpisodes().length;
            } else {
                totalCount++;
            }
        }

        setupDownloadedShowCountText(totalCount);

        // The edit button is hidden when the list has no rows, because there is nothing to edit.
        editQueueItemsButton.setVisibility(displayItems.length == 0 ? View.GONE : View.VISIBLE);

        queueItemAdapter = new VodQueueItemAdapter(displayItems, seriesMap);
        // In filtered mode the empty view is detached and hidden instead, since an empty series
        // screen is closed by setupUIForNoDownloadedShows.
        if(isGroupingEnabled()) { // only show an empty series message if we're not showing from specific series
            watchNowListView.setEmptyView(content.findViewById(R.id.vod_watch_now_empty_view));
        }
        else {
            content.findViewById(R.id.vod_watch_now_empty_view).setVisibility(View.GONE);
            watchNowListView.setEmptyView(null);
        }
        watchNowListView.setAdapter(queueItemAdapter);

        // only show expiry notice when there are shows to play and notice has been saved
        if (isDisplayingExpiryNotification && totalCount > 0) {
            // The notice requires at least one episode counted; with an empty list it stays hidden
            // but the sticky flag is kept for a later refresh.
            Log.d(TAG, "showing expiry text view");
            expiryNoticeTextView.setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, "hiding expiry text view");
            expiryNoticeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds display items to the editable row layout and keeps the series map from the same
     * refresh; row views are recycled through ArrayAdapter and rebound in setupView.
     */
    private class VodQueueItemAdapter extends ArrayAdapter<DisplayQueueItem> {

        public HashMap<Long, Category> seriesMap;

        public VodQueueItemAdapter(DisplayQueueItem[] queueItems, HashMap<Long, Category> seriesMap) {
            super(owner,
                    R.layout.vod_queueitem_editable,
                    R.id.queue_item_showTitleTextView,
                    queueItems);
            this.seriesMap = seriesMap;
        }

        /**
         * Stable ids let the list keep row identity across rebinds; the id comes from the row's
         * episode or its queued content.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * A row's id is the queue item's content id, the single episode's id, or the first grouped
         * episode's id, which is what updateEpisode and updateQueueItem match against.
         */
        @Override
        public long getItemId(int i) {
            DisplayQueueItem item = getItem(i);

            Episode episode = null;

            switch (item.getType()) {
            case EPISODE:
                episode = item.getEpisode();
                break;
            case EPISODES:
                episode = item.getEpisodes()[0];
                break;
            case QUEUEITEM:
                return getItem(i).getQueueItem().getContentId();
            }

            return episode == null ? -1 : episode.getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ArrayAdapter inflates or reuses the row and sets the title text view; setupView then
            // overwrites every part of the row that depends on the item type.
            View view = super.getView(position, convertView, parent);
            setupView(position, view);
            return view;
        }

        /**
         * Rebinds one row from its item. Because views are recycled, every visibility, listener,
         * drawable and text set here must be reset on each bind, or state from another row would
         * leak into it.
         */
        public void setupView(int position, View view) {
            Log.d(TAG, "Setup Watch Now Tab View for item position: " + position);
            DisplayQueueItem item = getItem(position);

            // Each clickable child is tagged with the same item, so the shared listeners recover
            // the row's data from the view that was clicked.
            ViewUtils.setTag(view, item);
            view.setOnClickListener(showClickListener);

            ImageView episodeImage = (ImageView) ViewUtils.findTaggedViewById(view, R.id.queue_item_show_imageview);
            ImageView progressImage = (ImageView) ViewUtils.findTaggedViewById(view, R.id.queue_item_show_progress_imageview);
            ImageView fillerImage = (ImageView) ViewUtils.findTaggedViewById(view, R.id.queue_item_show_progress_fillerview);
            ImageView cancelImage = (ImageView) ViewUtils.findTaggedViewById(view, R.id.queue_item_cancelImageView);
            ImageView downloadPlayImage = (ImageView) ViewUtils.findTaggedViewById(view, R.id.queue_item_downloadPlayImageView);
            TextView episodeCountTextView = (TextView) ViewUtils.findTaggedViewById(view, R.id.queue_item_episodeCountTextView);
            Button deleteButton = (Button) ViewUtils.findTaggedViewById(view, R.id.delete_button);
            TextView showTitleTextView = (TextView) ViewUtils.findTaggedViewById(view, R.id.queue_item_showTitleTextView);
            TextView showSubtitleTextView = (TextView) ViewUtils.findTaggedViewById(view, R.id.queue_item_showSubtitleTextView);
            TextView showTimeTextView = (TextView) ViewUtils.findTaggedViewById(view, R.id.queue_item_showTimeTextView);

            Episode episode = null;
            Double progress = null;
            String timeMessage = null;
            ContentItem contentItem = null;

            ViewUtils.setTag(cancelImage, item);
            ViewUtils.setTag(downloadPlayImage, item);
            ViewUtils.setTag(deleteButton, item);

            cancelImage.setOnClickListener(cancelClickListener);
            downloadPlayImage.setOnClickListener(downloadPlayClickListener);
            deleteButton.setOnClickListener(deleteClickListener);
            // Clears the "new" and warning icons left over from a recycled row; the branches below
            // add them back only when they apply.
            showTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            showTimeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            switch(item.getType()) {
            case EPISODE:
                Log.d(TAG, "Show Episode");
                showTimeTextView.setSingleLine(true);
                showSubtitleTextView.setVisibility(View.VISIBLE);
                episodeCountTextView.setVisibility(View.INVISIBLE);
                episode = item.getEpisode();
                // The content map is keyed by content id and looked up here by episode id, so a
                // row whose id has no entry falls back to the placeholder below.
                contentItem = contentInfo.get(episode.getId());
                // The placeholder's expiry date of 0 is always earlier than tomorrow, so such a
                // row shows the warning icon.
                if (contentItem == null) {
                	Log.d(TAG, "ContentItem is null!");
                	contentItem = new ContentItem();
                	contentItem.setExpiryDate(0L);
                }

                if (episode != null && !episode.isPreviouslyViewedByUser()) {
                    showTitleTextView.setCompoundDrawablesWithIntrinsicBounds(owner.getResources().getDrawable(R.drawable.new_icon), null, null, null);
                }
                long expiryDate = contentItem.getExpiryDate();
                // The threshold is in seconds since the epoch plus one day; for a current time of
                // 1,000,000,000 s it is 1,000,086,400, and any expiry before that gets the warning
                // icon.
                long tomorrow = System.currentTimeMillis() / 1000 + 60 * 60 * 24;

                cancelImage.setVisibility(View.GONE);
                downloadPlayImage.setImageResource(R.drawable.play);
                downloadPlayImage.setVisibility(View.VISIBLE);

                timeMessage = String.format(owner.getString(R.string.vod_watch_now_viewing_rights_expire),
                        FormatDate.getFormattedDate( expiryDate ) );

                // Only single-episode rows get the warning icon; group rows show the earliest
                // expiry as text instead.
                if (expiryDate < tomorrow) {
                    showTimeTextView.setCompoundDrawablesWithIntrinsicBounds(owner.getResources().getDrawable(R.drawable.exclamation_icon_white), null, null, null);
                }
                break;

            case EPISODES:
                Log.d(TAG, "Show Episodes");
                showTimeTextView.setSingleLine(false);
                showSubtitleTextView.setVisibility(View.GONE);

                Episode[] episodes = item.getEpisodes();
                episode = episodes[0];
                contentItem = contentInfo.get(episode.getId());
                // Starts at Long.MAX_VALUE and keeps the smallest expiry among members that have
                // content info; for expiries 900 and 400 the message shows 400, and if no member
                // has an entry the maximum value is what gets formatted.
                long expirySecs = Long.MAX_VALUE;

                for (Episode ep : episodes) {
                    ContentItem ci = contentInfo.get(ep.getId());

                    if ( (ci != null ) && ( ci.getExpiryDate() < expirySecs ) ) {
                        expirySecs = ci.getExpiryDate();
                    }
                }

                timeMessage = String.format(owner.getString(R.string.vod_watch_now_earliest_viewing_rights_expire),
                                FormatDate.getFormattedDate( expirySecs ) );

                episodeCountTextView.setVisibility(View.VISIBLE);
                episodeCountTextView.setText("(" + episodes.length + ")");

                downloadPlayImage.setVisibility(View.INVISIBLE);
                cancelImage.setVisibility(View.GONE);
                break;

            case QUEUEITEM:
                Log.d(TAG, "Show Queue Item");
                // The queued row's episode and content data are derived from the queue item's
                // content id and category path.
                Content content = new Content(item.getQueueItem().getContentId(), item.getQueueItem().getCategoryContextPath());
                
                if (contentInfo != null) {
                    contentItem = contentInfo.get(content.getId());
                }

                episode = content.asEpisode();

                showTimeTextView.setSingleLine(true);
                episodeCountTextView.setVisibility(View.INVISIBLE);
                showSubtitleTextView.setVisibility(View.VISIBLE);

                switch(item.getQueueItem().getStatus()) {
                case QUEUED:
                case INTERRUPTED:
                    // A queued or interrupted item shows partial progress only when some bytes are
                    // already down; at 0 the bar stays empty.
                    if (item.getQueueItem().getPercentDownloaded() > 0) {
                        progress = item.getQueueItem().getPercentDownloaded();
                    }
                    cancelImage.setVisibility(View.VISIBLE);
                    downloadPlayImage.setVisibility(View.GONE);
                    timeMessage = owner.getString(R.string.vod_watch_now_download_queued);
                    downloadPlayImage.setImageResource(R.drawable.download_round);
                    break;

                case DOWNLOADING:
                    // The same percentage both fills the bar and is formatted into the status
                    // text.
                    progress = item.getQueueItem().getPercentDownloaded();
                    timeMessage = String.format(owner.getString(R.string.vod_watch_now_download_progress), progress);
                    cancelImage.setVisibility(View.VISIBLE);
                    downloadPlayImage.setVisibility(View.VISIBLE);
                    downloadPlayImage.setImageResource(R.drawable.pause);
                    break;

                case COMPLETE:
                    timeMessage = owner.getString(R.string.vod_watch_now_download_complete);
                    cancelImage.setVisibility(View.VISIBLE);
                    downloadPlayImage.setVisibility(View.VISIBLE);
                    downloadPlayImage.setImageResource(R.drawable.download_round);
                    break;

                case FAILED:
                    timeMessage = owner.getString(R.string.vod_watch_now_download_failed);
                    cancelImage.setVisibility(View.VISIBLE);
                    downloadPlayImage.setVisibility(View.VISIBLE);
                    downloadPlayImage.setImageResource(R.drawable.download_round);
                    break;

                case CANCELLED:
                    timeMessage = owner.getString(R.string.vod_watch_now_download_cancelled);
                    cancelImage.setVisibility(View.VISIBLE);
                    downloadPlayImage.setVisibility(View.VISIBLE);
                    downloadPlayImage.setImageResource(R.drawable.download_round);
                    break;

                case PAUSED:
                    progress = item.getQueueItem().getPercentDownloaded();
                    timeMessage = owner.getString(R.string.vod_watch_now_download_paused);
                    cancelImage.setVisibility(View.VISIBLE);
                    downloadPlayImage.setVisibility(View.VISIBLE);
                    downloadPlayImage.setImageResource(R.drawable.download_round);
                    break;

                default:
                    cancelImage.setVisibility(View.GONE);
                    downloadPlayImage.setImageResource(R.drawable.download_round);
                    break;
                }
                break;
            }

            // Everything below needs an episode; if the queue item's content gives none, only the
            // progress bar and the status text are updated.
            if (episode != null) {
                // The series map is keyed by the content id of each series' first content item, so
                // only rows whose episode id matches such a key get a category.
                Category cat = seriesMap.get(episode.getId());

                // No contentInfo entry (e.g. for queue items): use a placeholder content item.
                if(contentItem == null){
                    Log.d(TAG, "Workaround for getting contentInfo data");
            	    contentItem = new ContentItem();
	                contentItem.setContentID((long) content.getId());

		    // Initialize these to empty string so null strings don't show in the UI
            	    contentItem.setSubTitle("");
            	    contentItem.setSeriesName("");
                    contentItem.setPublicationDate(0L);
            	}

                Log.d(TAG, "WNCC. SubtitleView. isGroupingEnabled: " + isGroupingEnabled() + " Is cat null: " + (cat == null));
                // Series screen with a known category: the category name is the title and the
                // episode subtitle sits below it.
                if(!isGroupingEnabled() && cat !=null ) {
                    showTitleTextView.setText(cat.getName());
                    showSubtitleTextView.setText(contentItem.getSubTitle());
                    Log.d(TAG, "WNCC. SubtitleView1. Name: " + cat.getName() + " SubTitle: " +  contentItem.getSubTitle());
                }
                else if (item.getType() != DisplayQueueItem.Type.EPISODES) {
                    showTitleTextView.setText(contentItem.getSeriesName());
                    showSubtitleTextView.setText(contentItem.getSubTitle());
                    Log.d(TAG, "WNCC. SubtitleView3. Name: " + contentItem.getSeriesName() + " SubTitle: " +  contentItem.getSubTitle());
                }
                else {
                    showTitleTextView.setText(contentItem.getSeriesName());
                    // The publication date is a boxed value and may be null; if it is, the
                    // subtitle is left as it was.
                    if(contentItem.getPublicationDate() != null) {
                        showSubtitleTextView.setText(owner.getString(R.string.vod_watch_now_aired, FormatDate.getFormattedDate(contentItem.getPublicationDate())));
                        Log.d(TAG, "WNCC. SubtitleView2. Name: " + contentItem.getSeriesName() + " SubTitle: " + FormatDate.getFormattedDate(contentItem.getPublicationDate()));
                    }
                    else{
                        Log.d(TAG, "WNCC. SubtitleView4. Name: " + contentItem.getSeriesName() + " SubTitle: getPublicationDate() was null");
                    }
                }

                // The edit controller keys its selection by episode id, so a group row is keyed by
                // its first episode.
                editController.setupEditView(view, episode.getId());

                // Group rows use the series logo when the category is known; every other row uses
                // the episode's own image.
                if (item.getType().equals(DisplayQueueItem.Type.EPISODES) && (cat != null)) {
                    logoDownloadCache.setImageForCatalogObject(episodeImage, cat.getQPCategory(), true);
                } else {
                    logoDownloadCache.setImageForCatalogObject(episodeImage, episode, true);
                }
            }

            // A null progress resets the bar to 0, so a recycled row never shows a stale fill.
            if (progress != null) {
                setProgress(progressImage, fillerImage, progress.floatValue());
            } else {
                setProgress(progressImage, fillerImage, (float) 0);
            }

            showTimeTextView.setText(timeMessage);
        }
    }

    /**
     * Also hides the spinner, so the first count shown marks the end of loading.
     */
    private void setupDownloadedShowCountText(int showCount) {
        progressBar.setVisibility(View.INVISIBLE);
        // The count is passed both as the plural selector and as the format argument, so 1 picks
        // the singular form and 5 the plural.
        showCountTextView.setText(owner.getResources().getQuantityString(R.plurals.vod_watch_now_show_count, showCount, showCount));
    }

    /**
     * Weight is applied by reassigning the layout params so the change is laid out again; the view
     * must sit inside a LinearLayout or the cast fails.
     */
    private void setLayoutWeight(View view, float weight) {
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) view.getLayoutParams();
        layout.weight = weight;
        view.setLayoutParams(layout);
    }

    /**
     * Redraws the space meter only while it is visible. Library reads of used and free bytes
     * happen at most once every 4000 ms, and only while the library is running; otherwise the last
     * reading is reused.
     */
    private void updateSpaceRemaining() {
        if (spaceMeter.getVisibility() == View.VISIBLE ) {
            userContentCurrentTimeMills = SystemClock.uptimeMillis();
            // A skipped read still redraws the meter, using the byte counts stored from the last
            // read.
            if(Math.abs(userContentCurrentTimeMills - userContentLastTimeMills) > 4000){
                // When the library is not running, the last-read timestamp is not advanced, so the
                // next call tries the read again.
                if (activityUtils.getApplication().isQpLibraryRunning()) {
                    userContentLastTimeMills = userContentCurrentTimeMills;
                    updateSpaceRemainingBytesUsed = UserContentManager.getTotalBytesUsedByApplication();
                    updateSpaceRemainingBytesRemaining = UserContentManager.getBytesRemainingOnCard();
                    Log.d(TAG, "updateSpaceRemaining BU: " + updateSpaceRemainingBytesUsed + " BR: " + updateSpaceRemainingBytesRemaining + " SWV");
                } else {
                    Log.w(TAG, "Attempting to access UserContentManager (disk space) without Library Running. SWV");
                }
            }
            else{
                Log.d(TAG, "updateSpaceRemaining SKIPPED BU: " + updateSpaceRemainingBytesUsed + "BR: " + updateSpaceRemainingBytesRemaining + "SWV");
            }
            // Used share of the total: 30 bytes used and 70 free gives 0.3, so the progress image
            // takes weight 0.7 and the padding takes 0.3.
            float percentUsed = (float)(updateSpaceRemainingBytesUsed /((double)updateSpaceRemainingBytesUsed + (double)updateSpaceRemainingBytesRemaining));

            ImageView spaceMeterProgressImage = (ImageView) ViewUtils.findTaggedViewById(content, R.id.vod_watch_now_space_meter_progress_image);
            setLayoutWeight(spaceMeterProgressImage, 1.0f - percentUsed);

            ImageView spaceMeterProgressPaddingImage = (ImageView) ViewUtils.findTaggedViewById(content, R.id.vod_watch_now_space_meter_progress_padding_image);
            setLayoutWeight(spaceMeterProgressPaddingImage, percentUsed);
        }
    }

    /**
     * Rebinds a single row only if it is on screen; rows that are off screen pick up the changed
     * item when getView binds them during scrolling.
     */
    private void refreshPosition(int position) {
        // Negative, above-first or below-last positions return at once, so callers can pass any
        // index without extra checks.
        if ((position < 0) || (position < watchNowListView.getFirstVisiblePosition()) || (position > watchNowListView.getLastVisiblePosition())) {
            return;
        }

        for (int i = 0; i < watchNowListView.getChildCount(); ++i) {
            View view = watchNowListView.getChildAt(i);
            // Child index and adapter position differ once the list is scrolled, so the matching
            // child is found through getPositionForView.
            if (watchNowListView.getPositionForView(view) == position) {
                queueItemAdapter.setupView(position, view);
            }
        }
    }

    /**
     * Replaces the episode in the first row whose id matches and redraws that row; a group is
     * matched only through its first episode's id.
     */
    private void updateEpisode(Episode episode) {
        if (queueItemAdapter == null) {
            return;
        }

        long id = episode.getId();
        // A linear scan over every row; it stops at the first match.
        for (int i = 0; i < queueItemAdapter.getCount(); i++) {
        	if (queueItemAdapter.getItemId(i) == id) {
        		queueItemAdapter.getItem(i).setEpisode(episode);

        		refreshPosition(i);
        		return;
        	}
        }
    }

    private void updateQueueItem(QueueItem queueItem) {

        // Content id 0 can never match a queue row, because rows for such items report 0 and
        // getDisplayQueue would need one to match; the guard skips the search.
        if(queueItemAdapter == null || queueItem == null || queueItem.getContentId() == 0){
            Log.d(TAG, "WNCC updateQueue Item.  Something was null");
            return;
        }

        long id = queueItem.getContentId();
        Log.d(TAG, "WNCC updateQueue Item. Search ID: " + id);

        for(int i = 0; i < queueItemAdapter.getCount(); i++) {

        	DisplayQueueItem dqi = queueItemAdapter.getItem(i);
        	DisplayQueueItem.Type dqiType = dqi.getType();

        	if (dqiType == DisplayQueueItem.Type.EPISODE) {
        		Log.d(TAG, "WNCC updateQueue Item. (Type EPISODE)");
        	} else if (dqiType == DisplayQueueItem.Type.EPISODES) {
        		Log.d(TAG, "WNCC updateQueue Item. (Type EPISODES)");
        	} else if (dqiType == DisplayQueueItem.Type.QUEUEITEM) {
        		Log.d(TAG, "WNCC updateQueue Item. (Type QUEUE ITEM) ID: " + dqi.getQueueItem().getContentId());
        	}

        	// Matches on the adapter's stable id, which for queue rows is the content id; an
        	// episode row with the same id would also match.
        	if(queueItemAdapter.getItemId(i) == id) {
        		Log.d(TAG, "WNCC updateQueueItem was found. ID: " + id);
        		queueItemAdapter.getItem(i).setQueueItem(queueItem);
        		refreshPosition(i);
        		return;
        	}
        }

    }

    /**
     * Returns the params only when they are LinearLayout params; any other type, or none, gives
     * null.
     */
    private static LinearLayout.LayoutParams getLayout(View view) {
        return (((view.getLayoutParams() != null) && (view.getLayoutParams() instanceof LinearLayout.LayoutParams))
                ? (LinearLayout.LayoutParams) view.getLayoutParams()
                : null);
    }

    /**
     * Splits two sibling images by weight on a 0–100 scale: progress 40 gives the progress image
     * weight 60 and the filler weight 40.
     */
    private void setProgress(ImageView progressImage, ImageView fillerImage, float progress) {
        LinearLayout.LayoutParams progressLayout = getLayout(progressImage);
        LinearLayout.LayoutParams fillerLayout = getLayout(fillerImage);

        // The weights always sum to 100, so the bar keeps the same total length for every progress
        // value.
        progressLayout.weight = 100.0f - progress;
        fillerLayout.weight = progress;

        progressImage.setLayoutParams(progressLayout);
        fillerImage.setLayoutParams(fillerLayout);
    }
}
