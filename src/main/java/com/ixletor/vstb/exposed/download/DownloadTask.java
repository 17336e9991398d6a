/*
 * Wraps one cached media item and turns download-manager events for it into calls on an optional
 * IDownloadTaskListener. The constructor registers an anonymous listener on the shared
 * MediaDownloadManager. That listener ignores items with other ids and replaces the held item with
 * the newest instance before forwarding. start, stop and purge pass the held item to the manager,
 * and send any error back through the same task listener. The state queries read whatever item was
 * stored last. Every manager access first clears the plugin selector. The manager listener
 * unregisters itself only when this item's purge event arrives.
 */
package com.ixletor.vstb.exposed.download;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListenerModel;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;

/**
 * <h1>For internal use only.</h1>
 * 
 * <p>An implementation of {@link IDownloadTask} for controlling and observing the
 * download of a downloadable item.</p>
 *
 */
public class DownloadTask implements IDownloadTask {

    //==============================================
    // Internal
    //==============================================

    private MediaCacheItem cacheItem;
    /**
     * May be null. Events that arrive before setListener is called are still used to refresh
     * cacheItem, but nothing is forwarded.
     */
    private IDownloadTaskListener listener;

    //==============================================
    // Constructor(s)
    //==============================================

    DownloadTask(MediaCacheItem item) {
        // The item must be assigned before the manager listener is added, because every callback
        // compares ids against it.
        this.cacheItem = item;
        MediaDownloadManager mediaDownloadManager = LibraryManager.getInstance().getMediaDownloadManager();
        mediaDownloadManager.setPluginSelector(null);
        // A new manager listener is added for every DownloadTask built, so several tasks wrapping
        // the same item each receive and forward the same events.
        mediaDownloadManager.addListener(new MediaDownloadManagerListenerModel(){

            @Override
            public void onMediaDownloadFailed(MediaCacheItem mediaCacheItem, ErrorInfo error) {
                // Events for other items are dropped. Only a matching id updates the held item.
                if (! mediaCacheItem.getId().equals(cacheItem.getId())) {
                    return;
                }
                cacheItem = mediaCacheItem;
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onMediaCacheItemStateChanged(MediaCacheItem mediaCacheItem, CachedState state) {
                if (! mediaCacheItem.getId().equals(cacheItem.getId())) {
                    return;
                }
                // This assigns the same outer field as the other callbacks; the qualifier only
                // makes the outer instance explicit.
                DownloadTask.this.cacheItem = mediaCacheItem;
                // Downloading maps to onStarted, Paused to onStopped and Downloaded to onFinished.
                // Every other state only refreshes the held item.
                switch (state) {
                    case Downloading:
                        if (listener != null) {
                            listener.onStarted();
                        }
                        break;
                    case Paused:
                        if (listener != null) {
                            listener.onStopped();
                        }
                        break;
                    case Downloaded:
                        if (listener != null) {
                            listener.onFinished();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onMediaDownloadSuspended(MediaCacheItem mediaCacheItem, DownloadSuspendReason suspendReason){
                if (! mediaCacheItem.getId().equals(cacheItem.getId())) {
                    return;
                }
                cacheItem = mediaCacheItem;
                if (listener != null) {
                    listener.onStopped();
                }

            }

            @Override
            public void onMediaCacheItemDownloadProgressUpdated(MediaCacheItem item, long downloadSizeInKBytes, float downloadProgressPercentage) {
                if (! item.getId().equals(cacheItem.getId())) {
                    return;
                }
                cacheItem = item;
                if (listener != null) {
                    // Progress comes from the refreshed item's download status through
                    // getProgress, not from the percentage argument of this callback.
                    listener.onProgress(getProgress());
                }
            }

            @Override
            public void onMediaCacheItemPurged(MediaCacheItem item){
                if (! item.getId().equals(cacheItem.getId())) {
                    return;
                }
                cacheItem = item;
                MediaDownloadManager mediaDownloadManager1 = LibraryManager.getInstance().getMediaDownloadManager();
                mediaDownloadManager1.setPluginSelector(null);
                // Here this is the anonymous manager listener, so it stops receiving events once
                // this item is purged.
                mediaDownloadManager1.removeListener(this);

            }
        });
    }

    //==============================================
    // Override/Implement Superclass/Interface Methods
    //==============================================

    public void setListener(IDownloadTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public String getUniqueId() {
        return cacheItem.getId();
    }

    @Override
    public void start() {
        MediaDownloadManager mediaDownloadManager = LibraryManager.getInstance().getMediaDownloadManager();
        mediaDownloadManager.setPluginSelector(null);
        // Success is only logged. Errors are passed to the task listener if one is set.
        mediaDownloadManager.resumeDownload(cacheItem, new FutureListener<MediaCacheItem>() {
            @Override
            public void onSuccess(Object context, MediaCacheItem response) throws Exception {
                CoreManager.aLog().d("resumed download for %s", response);
            }

            @Override
            public void onError(Object context, ErrorInfo error) {
                if (listener != null) {
                    listener.onError( error);
                }
            }
        });
    }

    @Override
    public void stop() {
        MediaDownloadManager mediaDownloadManager = LibraryManager.getInstance().getMediaDownloadManager();
        mediaDownloadManager.setPluginSelector(null);
        // The stop request is a pause on the manager. Success is only logged, and errors go to the
        // task listener.
        mediaDownloadManager.pauseDownload(cacheItem, new FutureListener<MediaCacheItem>() {
            @Override
            public void onSuccess(Object context, MediaCacheItem response) throws Exception {
                CoreManager.aLog().d("paused download for %s", response);
            }

            @Override
            public void onError(Object context, ErrorInfo error) {
                if (listener != null) {
                    listener.onError( error);
                }
            }
        });

    }

    @Override
    public void purge() {
        MediaDownloadManager mediaDownloadManager = LibraryManager.getInstance().getMediaDownloadManager();
        mediaDownloadManager.setPluginSelector(null);
        // onPurged is sent only from this success callback, after the manager reports the item
        // removed.
        mediaDownloadManager.purgeItem(cacheItem, new FutureListener<MediaCacheItem>() {
            @Override
            public void onSuccess(Object context, MediaCacheItem response) throws Exception {
                CoreManager.aLog().d("media item %s purged", response.getId());
                if (listener != null) {
                    listener.onPurged();
                }
            }

            @Override
            public void onError(Object context, ErrorInfo error) {
                CoreManager.aLog().d("media download %s purge failed with error %s", context, error);
                if (listener != null) {
                    listener.onError( error);
                }

            }
        });
    }

    @Override
    public boolean isFinished() {
        // This is true only while the most recently received item is in the Downloaded state.
        return cacheItem.getState() == CachedState.Downloaded;
    }

    @Override
    public boolean isStarted() {
        // Paused, suspended and finished items all report false.
        return cacheItem.getState() == CachedState.Downloading;
    }

    @Override
    public float getProgress() {
        return cacheItem.getDownloadStatus().getProgress();
    }

    @Override
    public IDownloadPlaybackSession makePlaybackSession(){
        return new DownloadPlaybackSession(this);
    }

    /**
     * Builds a readable label. With no container descriptor it is the bare id. Otherwise it has
     * the form "id - drm description - media format".
     */
    public String getDescription() {

        String description;

        if (cacheItem == null) {
            description = "Undefined";
        } else {

            MediaContainerDescriptor containerDescriptor = cacheItem.getMediaContainerDescriptor();
            if (containerDescriptor == null) {
                description = cacheItem.getId();
            } else {
                description = String.format("%s - %s - %s", cacheItem.getId(), containerDescriptor.getDrmDescription(), containerDescriptor.getMediaFormat());
            }

        }

        return description;
    }
    //==============================================
    // Methods
    //==============================================

    final MediaCacheItem getCacheItem() {
        // DownloadPlaybackSession uses this to build its playback item from the latest cached
        // instance.
        return cacheItem;
    }

}
