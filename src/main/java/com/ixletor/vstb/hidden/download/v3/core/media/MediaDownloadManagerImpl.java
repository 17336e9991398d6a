/*
 * Runs media downloads through one DownloadQueue and removals through a MediaRemovalHandler, both
 * built on the serial pool passed in. initialize stores the directory key and then starts the
 * queue; shutdown stops the queue and then clears the key. removeItem reads that key at call time,
 * so it passes null before initialize or after shutdown. Listener results come back on the pool,
 * on the main handler, or through queue and plugin callbacks, depending on the call. The directory
 * key is the only field that changes, and it is read and written under the object's lock.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import android.content.Context;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.PostableHandler;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.concurrent.SerialThreadPool;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadQueueState;
import com.ixletor.vstb.exposed.download.v3.media.DefaultMediaDownloadPluginSelector;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.DownloadQueue;
import com.ixletor.vstb.hidden.download.v3.DownloadQueueListenerModel;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.hidden.download.v3.core.media.handlers.MediaRemovalHandler;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;

/**
 * The library's media download manager: one download queue per signed-in user, run on the
 * library's serial pool, with the download plugins registered in
 * {@link MediaDownloadManagerPluginManager}. Item details are asked of the first registered plugin
 * without a media authorization (none is fetched here), so a plugin that needs one fails the request.
 */
public class MediaDownloadManagerImpl implements MediaDownloadManager {

    private final Context context;
    private final PostableHandler mainHandler;
    private final SerialThreadPool threadPool;
    private final DownloadQueue downloadQueue;
    private final MediaRemovalHandler removalHandler;
    /**
     * Guarded by this object's monitor: written only in the synchronized initialize and shutdown
     * methods and read through the synchronized getDirectoryKey.
     */
    private String directoryKey;

    public MediaDownloadManagerImpl(Context context, PostableHandler mainHandler, SerialThreadPool threadPool) {
        this.context = context;
        this.mainHandler = mainHandler;
        this.threadPool = threadPool;
        // The queue and the removal handler share the threadPool given to the constructor.
        this.downloadQueue = new DownloadQueue(context, threadPool);
        this.removalHandler = new MediaRemovalHandler(threadPool);
    }

    /**
     * Starts the manager for the user whose downloads live under the given directory key.
     */
    public synchronized void initialize(String directoryKey) {
        this.directoryKey = directoryKey;
        downloadQueue.startDownloadQueue();
    }

    public synchronized void shutdown() {
        downloadQueue.stopDownloadQueue();
        directoryKey = null;
    }

    /**
     * Unlike shutdown, this leaves the directory key as it is; the queue is stopped before its
     * contents are cleared.
     */
    public synchronized void wipeAllData() {
        downloadQueue.stopDownloadQueue();
        downloadQueue.clearQueue();
    }

    /**
     * The value goes straight to the queue with no range check here.
     */
    public void setMaximumConcurrentDownloads(int maximumConcurrentDownloads) {
        downloadQueue.setMaximumConcurrentDownloads(maximumConcurrentDownloads);
    }

    /**
     * The download policy (cellular or Wi-Fi downloads allowed) changed: the queue evaluates its tasks again.
     */
    public void notifyPolicyChange() {
        downloadQueue.forceQueueEvalaution();
    }

    /**
     * Starts the queue; the listener hears once the start has run on the queue's pool.
     */
    public void startDownloadQueue(final FutureCallbackListener<Void> listener) {
        downloadQueue.startDownloadQueue();
        // The listener is posted to the pool rather than called here, so it never runs on the
        // caller's stack; with a null listener the queue is only started.
        if (listener != null) {
            threadPool.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(MediaDownloadManagerImpl.this, null);
                }
            });
        }
    }

    /**
     * Stops the queue; the listener hears once the queue has stopped (its downloads suspended).
     */
    public void stopDownloadQueue(final FutureCallbackListener<Void> listener) {
        if (listener != null) {
            // The one-shot listener is added before the stop is requested, so a stop reported at
            // once is still heard.
            downloadQueue.addListener(new DownloadQueueListenerModel() {
                @Override
                public void onDownloadQueueStopped() {
                    // Removing itself on the first stop makes the callback fire once and keeps the
                    // queue from holding on to it.
                    downloadQueue.removeListener(this);
                    listener.onComplete(MediaDownloadManagerImpl.this, null);
                }
            });
        }
        downloadQueue.stopDownloadQueue();
    }

    public DownloadQueueState getDownloadQueueState() {
        return downloadQueue.getDownloadQueueState();
    }

    /**
     * Counts only the queued tasks in the Downloading state; with three queued tasks, one
     * downloading and two waiting, the result is 1.
     */
    public int getNumberOfActiveDownloads() {
        int active = 0;
        for (DownloadTask task : downloadQueue.getQueuedDownloadTasks()) {
            if (task.getCachedState() == CachedState.Downloading) {
                active++;
            }
        }
        return active;
    }

    /**
     * Cancels the item's download if it is queued, then removes its media from the device, leaving
     * its record (in the signed-in user's store) marked as deleted. The listener, if any, hears the
     * outcome.
     */
    public void removeItem(final MediaCacheItem item, final FutureListener<MediaCacheItem> listener) {
        // Cancels every queued task whose item id equals the given one, not just the first; the
        // media is removed below whether or not any task matched.
        for (DownloadTask task : downloadQueue.getQueuedDownloadTasks()) {
            if (task.getCacheItemInternal().getId().equals(item.getId())) {
                downloadQueue.cancelDownloadTask(task);
            }
        }
        // The item must be a MediaCacheItemInternal, or the cast throws ClassCastException before
        // removal starts; the directory key is read at this moment.
        removalHandler.removeMediaItem((MediaCacheItemInternal) item, getDirectoryKey(), false,
                new MediaRemovalHandler.RemoveItemListener() {
                    @Override
                    public void onRemovalComplete(MediaCacheItemInternal removedItem, ErrorInfo error) {
                        // With no listener the removal still runs and its outcome is dropped.
                        if (listener == null) {
                            return;
                        }
                        if (error == null) {
                            // An exception thrown by the caller's onSuccess is logged and
                            // swallowed; onError is called without such a guard.
                            try {
                                listener.onSuccess(item, removedItem);
                            } catch (Exception e) {
                                CoreManager.aLog().e(Log.getStackTraceString(e));
                            }
                        } else {
                            listener.onError(item, error);
                        }
                    }
                });
    }

    public synchronized String getDirectoryKey() {
        return directoryKey;
    }

    @Override
    public void requestMediaDownloadDetails(final MediaDownloadItem mediaDownloadItem,
                                            final FutureListener<MediaDownloadRequestInformation> listener) {
        // A new DefaultMediaDownloadPluginSelector chooses from the plugins registered with the
        // MediaDownloadManagerPluginManager singleton at the time of the call.
        final MediaDownloadPluginInterface plugin = new DefaultMediaDownloadPluginSelector().selectDownloadPlugin(
                mediaDownloadItem, MediaDownloadManagerPluginManager.getInstance().getRegisteredDownloadPluginsById());
        if (plugin == null) {
            // With no plugin, the error is posted to the main handler, so the listener hears it
            // later rather than on the caller's stack.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(mediaDownloadItem, new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR)
                            .setErrorDescription("No media download plugin is registered").build());
                }
            });
            return;
        }
        // The plugin request starts on the serial pool, and both of its callbacks pass the
        // original item to the caller's listener as the request.
        threadPool.post(new Runnable() {
            @Override
            public void run() {
                plugin.requestItemDetails(mediaDownloadItem, null,
                        new GenericFutureListener<MediaDownloadRequestInformation, PluginDownloaderErrorInfo>() {
                            @Override
                            public void onSuccess(Object request, MediaDownloadRequestInformation response) throws Exception {
                                listener.onSuccess(mediaDownloadItem, response);
                            }

                            @Override
                            public void onError(Object request, PluginDownloaderErrorInfo error) {
                                // The plugin's error is wrapped in a VSTBErrorInfo built from it,
                                // so callers get the library's error type.
                                listener.onError(mediaDownloadItem, new VSTBErrorInfo.Builder(error).build());
                            }
                        });
            }
        });
    }
}
