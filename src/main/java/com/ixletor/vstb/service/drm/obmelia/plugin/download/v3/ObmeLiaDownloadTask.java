/*
 * Caches one DRM content item through a DRMContentWrapper and reports its state to a
 * DownloaderTaskPluginListener. start, pause, cancel and cleanup all go through startCachingItem
 * or stopCachingItem. These two methods hold back a start while a stop awaits its callback, and a
 * stop while a start does. Wrapper callbacks reach the task through WeakCacheListener, which
 * updates the progress fields, forwards events to the listener and calls handleStarted or
 * handleStopped to replay a held-back request. For a cancelled task, the cache is removed before
 * onCancelled is sent.
 */
package com.ixletor.vstb.service.drm.obmelia.plugin.download.v3;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaFutureListener;
import com.ixletor.vstb.plugin.core.download.DownloadTaskPluginInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadTaskPluginInterface;
import com.ixletor.vstb.service.drm.obmelia.core.ObmeLiaMediaPluginConverter;
import com.ixletor.vstb.service.drm.obmelia.core.ObmeLiaNativeErrorUtility;
import com.ixletor.vstb.service.drm.obmelia.core.model.AuthorizationRequesterImpl;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentItemStatus;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentWrapper;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentWrapperLicenseListener;

import java.lang.ref.WeakReference;

public class ObmeLiaDownloadTask implements MediaDownloadTaskPluginInterface {

    private final DRMContentWrapper contentWrapper;
    private final MediaCacheItemPluginInterface cacheItem;

    /**
     * Callbacks and the handle methods call this without a null check, so setListener must run
     * before start or cancel causes the wrapper to call back.
     */
    private DownloadTaskPluginInterface.DownloaderTaskPluginListener listener;
    /**
     * Set by cancel and cleared by start; while set, the next started, stopped or failed callback
     * removes the cache and ends in onCancelled instead of normal reporting.
     */
    private boolean cancelled;
    /**
     * Seeded by the constructor from file sizes, then overwritten with the values the wrapper
     * reports in onCachingStarted and onCachingProgressUpdated.
     */
    private float progress = 0F;
    private long cachedBytes = 0L;
    /**
     * stopRequested stays true from a stop being sent or held back until onCachingStopped;
     * startRequested does the same for a start until onCachingStarted. While the opposite one is
     * true, a new request is held in startPending or stopPending. Each later write to these four
     * flags happens under the task's monitor.
     */
    private boolean stopRequested = false;
    private boolean startPending = false;
    private boolean startRequested = false;
    private boolean stopPending = false;

    /**
     * Once true, notifyPartialContent returns at once, so onPartialContentAvailable goes out at
     * most once per task.
     */
    private boolean partialNotified;

    public ObmeLiaDownloadTask(MediaCacheItemPluginInterface cacheItem, DRMContentWrapper contentWrapper) {
        this.cacheItem = cacheItem;
        this.contentWrapper = contentWrapper;
        // The wrapper keeps only a weak reference to the task through this listener, so
        // registering does not keep the task reachable; cleanup detaches it again.
        this.contentWrapper.setCacheListener(new WeakCacheListener(this));
        long totalBytes = this.cacheItem.getRemoteFileSize();
        long cachedBytes = this.cacheItem.getLocalFileSize();
        // Example: remote size 200 and local size 50 give 0.25; a remote size of zero or less
        // leaves progress at 0 rather than dividing by it.
        if (totalBytes > 0) {
            progress = (float) cachedBytes / totalBytes;
        }
        this.cachedBytes = cachedBytes;
    }

    @Override
    public void setListener(DownloadTaskPluginInterface.DownloaderTaskPluginListener listener) {
        this.listener = listener;
    }

    @Override
    public DownloadTaskPluginInterface.DownloaderTaskPluginListener getListener() {
        return this.listener;
    }

    @Override
    public float getProgress() {
        return this.progress;
    }

    @Override
    public long getCachedBytes() {
        return this.cachedBytes;
    }

    @Override
    public void requestLicense(MediaAuthorizationObject request, final DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginDownloaderErrorInfo> licenseListener) {

        // Adapts the wrapper's license callbacks to the plugin listener: rights from the status
        // become a plugin status, and a native error becomes a PluginDownloaderErrorInfo with a
        // fixed description. No task flag or progress field is touched.
        this.contentWrapper.requestLicense(this.cacheItem, new AuthorizationRequesterImpl(request), new DRMContentWrapperLicenseListener() {
            @Override
            public void onLicenseRequestStarted() {
                licenseListener.onLicenseRequestStarted();
            }

            @Override
            public void onLicenseRequestComplete(DRMContentItemStatus status, boolean cannotPlayUntilDownloadFinished) {
                MediaCacheItemPluginStatusInterface itemStatus = ObmeLiaMediaPluginConverter.QPMediaCacheItemPluginStatusFromDRMRightsType(status.getRights());
                licenseListener.onLicenseRequestComplete(itemStatus, cannotPlayUntilDownloadFinished);
            }

            @Override
            public void onLicenseRequestFailed(ObmeLiaErrorInfo errorInfo) {
                PluginDownloaderErrorInfo pluginError = ((PluginDownloaderErrorInfo.Builder) ObmeLiaNativeErrorUtility.PluginDownloadErrorInfoFromObmeLiaNativeErrorInfo(errorInfo)
                        .setErrorDescription("Failed to request license due to an internal ObmeLia error"))
                        .build();
                licenseListener.onLicenseRequestFailed(pluginError);
            }
        });
    }

    @Override
    public void start() {
        // Clearing cancelled lets a cancelled task be restarted; if a stop is still awaiting its
        // callback, startCachingItem holds the start back.
        this.cancelled = false;
        startCachingItem();
    }

    @Override
    public void pause() {
        // A cancelled task has already sent or held back a stop through cancel, so pause only
        // logs.
        if (this.cancelled) {
            CoreManager.aLog().w("Attempting to pause a cancelled download");
        } else {
            stopCachingItem();
        }
    }

    @Override
    public void cancel() {
        // cancelled is set before the stop so the resulting stopped callback, or the started
        // callback of a start in flight, takes the cache-removal path.
        this.cancelled = true;
        stopCachingItem();
    }

    @Override
    public void cleanup() {
        // Once the listener is detached, no wrapper callback reaches this task, so handleStarted
        // and handleStopped will not run again.
        this.contentWrapper.setCacheListener(null);
        synchronized (this) {
            // No onCachingStarted will arrive to replay a pending stop, so send it now.
            startRequested = false;
            stopCachingItem();
        }
    }

    /**
     * Example: a stop is in flight, so stopRequested is true and start() only sets startPending;
     * onCachingStopped then runs handleStopped, which clears stopRequested and calls start again,
     * and that call reaches startCaching.
     */
    private synchronized void startCachingItem() {
        startRequested = true;
        if(stopRequested){
            startPending = true;
        } else{
            startPending = false;
            CoreManager.aLog().d("start for item:" + this.cacheItem.getCacheId());
            this.contentWrapper.startCaching();
        }
    }

    /**
     * Example: a start is in flight and pause sets only stopPending; onCachingStarted runs
     * handleStarted, which clears startRequested and calls this again, now reaching stopCaching.
     * With no start in flight, a repeated stop is sent again.
     */
    private synchronized void stopCachingItem() {
        stopRequested = true;
        if(startRequested){
            stopPending = true;
        } else{
            stopPending = false;
            CoreManager.aLog().d("stop for item:" + this.cacheItem.getCacheId());
            this.contentWrapper.stopCaching();
        }
    }

    /**
     * Runs on onCachingStopped. When not cancelled, it either replays a held-back start or reports
     * onNotActive with no error. When cancelled, the cache is removed and onCancelled is sent
     * after either success or error, so a failed removal still ends the cancel. The weak reference
     * lets the task be collected while removal runs, in which case only a warning is logged.
     */
    private synchronized void handleStopped(){
        stopRequested = false;
        if(! cancelled){
            if(startPending){
                this.start();
            } else{
                listener.onNotActive(null);
            }
        } else{
            final WeakReference<ObmeLiaDownloadTask> weakTask = new WeakReference<>(this);
            this.contentWrapper.removeCache(new ObmeLiaFutureListener<Void>() {
                @Override
                public void onSuccess(Object causer, Void result) throws Exception {
                    ObmeLiaDownloadTask task = weakTask.get();
                    if(task == null){
                        CoreManager.aLog().w("ISDT -> CacheStopped onSuccess -> Enclosing reference is null");
                        return;
                    }
                    task.listener.onCancelled();
                }
                @Override
                public void onError(Object causer, ObmeLiaErrorInfo errorInfo) {
                    CoreManager.aLog().e("Error removing cache of stopping item due to: " + errorInfo);
                    ObmeLiaDownloadTask task = weakTask.get();
                    if(task == null){
                        CoreManager.aLog().w("ISDT -> CacheStopped onError -> Enclosing reference is null");
                        return;
                    }
                    task.listener.onCancelled();
                }
            });
        }
    }

    /**
     * Runs on onCachingStarted after onActive. When cancelled during the start, the cache is
     * removed and onCancelled follows either outcome; otherwise a stop held back while the start
     * was in flight is replayed now.
     */
    private synchronized void handleStarted(){
        startRequested = false;
        if(cancelled){
            final WeakReference<ObmeLiaDownloadTask> weakTask = new WeakReference<>(this);
            this.contentWrapper.removeCache(new ObmeLiaFutureListener<Void>() {
                @Override
                public void onSuccess(Object causer, Void result) throws Exception {
                    ObmeLiaDownloadTask task = weakTask.get();
                    if(task == null){
                        CoreManager.aLog().w("ISDT -> CacheStarted onSuccess -> Enclosing reference is null");
                        return;
                    }
                    task.listener.onCancelled();
                }
                @Override
                public void onError(Object causer, ObmeLiaErrorInfo errorInfo) {
                    CoreManager.aLog().e("Error removing cache of stopping item due to: " + errorInfo);
                    ObmeLiaDownloadTask task = weakTask.get();
                    if(task == null){
                        CoreManager.aLog().w("ISDT -> CacheStarted onError -> Enclosing reference is null");
                        return;
                    }
                    task.listener.onCancelled();
                }
            });
        } else if(stopPending){
            stopCachingItem();
        }
    }

    /**
     * Example: progress 0.4 does nothing; 0.6 sets the flag and notifies; exactly 0.5 does not
     * pass the strict check.
     */
    private void notifyPartialContent() {
        if (this.partialNotified) {
            return;
        }
        if (getProgress() > 0.5) {
            this.partialNotified = true;
        }
        if (this.partialNotified) {
            this.listener.onPartialContentAvailable();
        }
    }

    /**
     * Static, so it holds no implicit reference to the task; each callback first resolves the weak
     * reference and only logs a warning when the task is gone.
     */
    private static final class WeakCacheListener implements DRMContentWrapper.CacheListener{
        private final WeakReference<ObmeLiaDownloadTask> taskRef;
        private WeakCacheListener(ObmeLiaDownloadTask task) {
            this.taskRef = new WeakReference<>(task);
        }
        @Override
        public void onCachingStarted(long cachedBytes, float progress, long totalBytes) {
            ObmeLiaDownloadTask task = this.taskRef.get();
            if(task == null){
                CoreManager.aLog().w("ISDT -> onCachingStarted -> Enclosing reference is null");
                return;
            }
            // The fields are updated before onActive, so a listener reading getProgress or
            // getCachedBytes there sees the wrapper's values.
            task.cachedBytes = cachedBytes;
            task.progress = progress;
            task.listener.onActive();
            CoreManager.aLog().d("item:%s is started", task.cacheItem.getCacheId());
            task.handleStarted();
        }
        @Override
        public void onCachingProgressUpdated(long cachedBytes, float progress, long totalBytes) {
            ObmeLiaDownloadTask task = this.taskRef.get();
            if(task == null){
                CoreManager.aLog().w("ISDT -> onCachingProgressUpdated -> Enclosing reference is null");
                return;
            }
            task.cachedBytes = cachedBytes;
            task.progress = progress;
            task.listener.onProgressUpdated(cachedBytes, progress);
            // Checked after each progress forward, so partial availability follows the progress
            // update it depends on.
            task.notifyPartialContent();
        }
        @Override
        public void onCachingCompleted() {
            ObmeLiaDownloadTask task = this.taskRef.get();
            if(task == null){
                CoreManager.aLog().w("ISDT -> onCachingCompleted -> Enclosing reference is null");
                return;
            }
            task.listener.onComplete();
        }
        @Override
        public void onCachingStopped() {
            ObmeLiaDownloadTask task = this.taskRef.get();
            if(task == null){
                CoreManager.aLog().w("ISDT -> onCachingStopped -> Enclosing reference is null");
                return;
            }
            CoreManager.aLog().d("item:%s is stopped", task.cacheItem.getCacheId());
            task.handleStopped();
        }
        @Override
        public void onCachingFailed(final ObmeLiaErrorInfo errorInfo) {
            final ObmeLiaDownloadTask task = this.taskRef.get();
            if(task == null){
                CoreManager.aLog().w("ISDT -> onCachingFailed -> Enclosing reference is null");
                return;
            }
            // This removal listener captures the task itself, not a weak reference, so onCancelled
            // is delivered even if nothing else still holds the task.
            if (task.cancelled) {
                task.contentWrapper.removeCache(new ObmeLiaFutureListener<Void>() {
                    @Override
                    public void onSuccess(Object causer, Void result) throws Exception {
                        task.listener.onCancelled();
                    }
                    @Override
                    public void onError(Object causer, ObmeLiaErrorInfo errorInfoToRemove) {
                        CoreManager.aLog().e("Error removing cache of stopping item due to: " + errorInfoToRemove);
                        task.listener.onCancelled();
                    }
                });
            } else {
                // Clearing these request flags under the task's monitor lets the next start or
                // pause go straight to the wrapper instead of being held for a started or stopped
                // callback.
                synchronized (task) {
                    task.stopRequested = false;
                    task.stopPending = false;
                    task.startRequested = false;
                }
                task.listener.onNotActive(ObmeLiaNativeErrorUtility.PluginDownloadErrorInfoFromObmeLiaNativeErrorInfo(errorInfo)
                        .setErrorDescription("Failed to Cache DRM Content due to Plugin Agent Error")
                        .build());
            }
        }
        /**
         * Suspension and the later resume permission are forwarded as they come and change no
         * request flag.
         */
        @Override
        public void onCachingSuspended() {
            ObmeLiaDownloadTask task = this.taskRef.get();
            if(task == null){
                CoreManager.aLog().w("ISDT -> onCachingSuspended -> Enclosing reference is null");
                return;
            }
            task.listener.onSuspeneded();
        }
        @Override
        public void onCachingAllowed() {
            ObmeLiaDownloadTask task = this.taskRef.get();
            if(task == null){
                CoreManager.aLog().w("ISDT -> onCachingAllowed -> Enclosing reference is null");
                return;
            }
            task.listener.onResumable();
        }
    }
}
