package com.ixletor.vstb.exposed.player.v4.task;

import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackRefreshAction;
import com.ixletor.vstb.exposed.task.AbstractBackgroundTask;

import java.util.Map;

/**
 * The Class AbstractPlaybackBackgroundTask.
 */
public abstract class AbstractPlaybackBackgroundTask extends AbstractBackgroundTask {
    
    /**
     * The listener interface for receiving backgroundTask events. The class that is interested in processing a backgroundTask event implements this interface, and the object created with that class is
     * registered with a task using the task's setBackgroundTaskListener method.
     */
    public interface BackgroundTaskListener {
        
        /**
         * Notify background operation complete.
         * 
         * @param backgroundTask the background task
         * @param action the action
         */
        void notifyBackgroundOperationComplete(AbstractBackgroundTask backgroundTask, PlaybackRefreshAction action);
    }
    
    /** The task listener. */
    private BackgroundTaskListener taskListener = null;
    
    /**
     * Perform background task.
     * 
     * @param trigger the trigger
     * @param extraInformation the extra information
     */
    public abstract void performBackgroundTask(BackgroundTaskTrigger trigger, Map<String, Object> extraInformation);
    
    /**
     * Should handle trigger.
     * 
     * @param trigger the trigger
     * @return true, if the trigger should be handled
     */
    public abstract boolean shouldHandleTrigger(BackgroundTaskTrigger trigger);
    
    /**
     * Notify background operation complete.
     * 
     * @param action the action
     */
    public void notifyBackgroundOperationComplete(PlaybackRefreshAction action) {
        // With no listener set, the completion is dropped. The task itself is passed along so one
        // listener can tell several tasks apart.
        if (taskListener != null) {
            taskListener.notifyBackgroundOperationComplete(this, action);
        }
    }
    
    /**
     * Sets the background task listener.
     * 
     * @param backgroundTaskListener the new background task listener
     */
    public void setBackgroundTaskListener(BackgroundTaskListener backgroundTaskListener) {
        // Only one listener is held: a later call replaces the earlier one, and null detaches it.
        this.taskListener = backgroundTaskListener;
    }
}
