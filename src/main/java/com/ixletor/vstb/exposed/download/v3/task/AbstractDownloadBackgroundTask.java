package com.ixletor.vstb.exposed.download.v3.task;

import com.ixletor.vstb.exposed.download.v3.info.definition.DownloadChangeAction;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.task.AbstractBackgroundTask;

import java.util.Map;

/**
 * Exposed for internal purposes.  Do not subclass it within the application
 *
 */
public abstract class AbstractDownloadBackgroundTask extends AbstractBackgroundTask {

    //==============================
    //     INNER CLASS / ENUM
    //==============================
    /**
     * Exposed for internal purposes.  Do not reference/use it within the application
     *
     */
    public interface BackgroundTaskListener {
        /**
         * The task passes itself along with the item and the action, so one listener can serve
         * several tasks and tell their results apart.
         */
        public void notifyBackgroundOperationComplete(AbstractBackgroundTask task, MediaCacheItem cacheItem, DownloadChangeAction action);
    }

    //==============================
    //        PRIVATE MEMBERS
    //==============================
    private BackgroundTaskListener listener = null;


    //==============================
    //       ABSTRACT METHODS
    //==============================
    /**
     * Exposed for internal purposes.  Do not call/use it within the application
     */
    public abstract boolean shouldHandleTrigger(DownloadBackgroundTaskTrigger trigger);

    /**
     * Exposed for internal purposes.  Do not call/use it within the application
     */
    public abstract void performBackgroundTask(DownloadBackgroundTaskTrigger trigger, Map<String, Object> parameters);

    //==============================
    //      PUBLIC METHODS
    //==============================
    /**
     * Exposed for internal purposes.  Do not call/use it within the application
     */
    public void notifyBackgroundOperationComplete(MediaCacheItem item, DownloadChangeAction action) {
        // With no listener set, the completion is dropped. It is not kept for a listener set
        // later.
        if (listener != null) {
            listener.notifyBackgroundOperationComplete(this, item, action);
        }
    }

    /**
     * Exposed for internal purposes.  Do not call/use it within the application
     */
    public void setBackgroundTaskListener(BackgroundTaskListener listener) {
        // Only one listener is held. Setting another replaces it, and passing null stops further
        // notifications.
        this.listener = listener;
    }
}
