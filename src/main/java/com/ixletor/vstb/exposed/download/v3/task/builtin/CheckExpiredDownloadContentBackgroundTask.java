/*
 * Background task that, once a download has completed, asks the media download manager for the
 * state of the finished cache item and decides whether that item should be deleted because its
 * expiry has passed. The decision, DELETE or NONE, is handed back through
 * notifyBackgroundOperationComplete to the listener set on the base class. The cancelled flag set
 * by cancelTask is checked once, before any work starts.
 */
package com.ixletor.vstb.exposed.download.v3.task.builtin;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.info.definition.DownloadChangeAction;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.task.AbstractDownloadBackgroundTask;
import com.ixletor.vstb.exposed.download.v3.task.DownloadBackgroundTaskTrigger;

import java.util.Date;
import java.util.Map;

/**
 * Exposed for internal purposes.  Do not call/use it within the application
 *
 */
public class CheckExpiredDownloadContentBackgroundTask extends AbstractDownloadBackgroundTask {

    //==============================
    //        PRIVATE MEMBERS
    //==============================
    private boolean cancelled;

    //==============================
    //      PUBLIC METHODS
    //==============================
    @Override
    public boolean shouldHandleTrigger(DownloadBackgroundTaskTrigger trigger) {
        // Only handle the download-completed trigger
        return trigger == DownloadBackgroundTaskTrigger.DOWNLOAD_COMPLETED;
    }

    /**
     * Expects the cache item in parameters under the key DOWNLOAD_MEDIA_CACHE_ITEM; the trigger
     * argument itself is not read here, only shouldHandleTrigger looks at triggers.
     */
    @Override
    public void performBackgroundTask(DownloadBackgroundTaskTrigger trigger, Map<String, Object> parameters) {
        // Cancellation is honoured only at this point; a cancel that arrives after the state
        // request below has been issued does not stop the callback from notifying the listener.
        if (cancelled) {
            CoreManager.aLog().d("Background task already cancelled. Stop execution.");
            return;
        }
        // The cacheItem is provided by the parameter
        MediaDownloadManager mediaDownloadManager = LibraryManager.getInstance().getMediaDownloadManager();
        // Without a manager nothing is requested and no notification is sent for this run.
        if (mediaDownloadManager == null) {
            CoreManager.aLog().e(MediaDownloadManager.class.getSimpleName() + " is null");
            return;
        }

        // The map value is cast directly: a value of another type throws ClassCastException, and a
        // missing key yields null, which is passed to the manager as is.
        final MediaCacheItem cacheItem = (MediaCacheItem) parameters.get("DOWNLOAD_MEDIA_CACHE_ITEM");
        // Both callbacks end in a notification, so the listener hears back on success and on error
        // alike; DELETE can only come from the success path.
        mediaDownloadManager.requestMediaCacheItemState(cacheItem, new FutureListener<MediaCacheItemState>() {
            @Override
            public void onSuccess(Object param, MediaCacheItemState state) throws Exception {
                // Defaults to NONE so content with no usable date, or with a date not yet passed,
                // is kept.
                DownloadChangeAction action = DownloadChangeAction.NONE;

                // The content expiry date takes precedence; the license end date is consulted only
                // when the content date is absent.
                Date expiryDate = state.getContentExpiryDate();
                if (expiryDate == null) {
                    expiryDate = state.getLicenseEndDate();
                }
                if (expiryDate != null) {
                    // If current time is past the expiry time, mark it for deletion immediately
                    Date currentTime = new Date(System.currentTimeMillis());
                    // The comparison is strict: with an expiry of 1,000,000 ms since the epoch, a
                    // current time of 1,000,000 keeps the content and 1,000,001 marks it DELETE.
                    if (currentTime.getTime() > expiryDate.getTime()) {
                        CoreManager.aLog().d("Content is already expired on %s, current time is %s. Going to delete from cache.", expiryDate.toString(), currentTime.toString());
                        action = DownloadChangeAction.DELETE;
                    } else {
                        CoreManager.aLog().d("Content is NOT expired. Expiry date is on %s, current time is %s.", expiryDate.toString(), currentTime.toString());
                    }
                } else {
                    CoreManager.aLog().d("Content has NO expiry date.");
                }

                // Notify listener of the necessary action to take place for the cache item
                CoreManager.aLog().d("Notifying background operation complete with action: %s for cache item: %s", action, cacheItem);
                notifyBackgroundOperationComplete(cacheItem, action);
            }

            @Override
            public void onError(Object param, ErrorInfo errorInfo) {
                // A failed state lookup always yields NONE, so an error can never cause content to
                // be deleted.
                CoreManager.aLog().w("Cannot verify if content is expired or not - will leave content on disk due to " + errorInfo);

                // Notify listener of doing nothing since we cannot verify if the cache item is expired or not
                CoreManager.aLog().d("Notifying background operation complete with action: %s for cache item: %s", DownloadChangeAction.NONE, cacheItem);
                notifyBackgroundOperationComplete(cacheItem, DownloadChangeAction.NONE);
            }
        });
    }

    /**
     * Only sets the flag; a run already past the check at the start of performBackgroundTask
     * carries on to completion.
     */
    @Override
    public void cancelTask() {
        CoreManager.aLog().d("Cancel the background task.");
        cancelled = true;
    }
}
