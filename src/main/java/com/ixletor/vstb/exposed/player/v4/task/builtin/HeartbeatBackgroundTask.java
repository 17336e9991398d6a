/*
 * Runs a heartbeat as a playback background task: the work itself is done by an optional
 * BackgroundTask, and the outcome is reported to the registered listener as a
 * PlaybackRefreshAction. Each call to performBackgroundTask ends with exactly one completion
 * notification: STOP if the delegate returns an error, NONE in every other case. A TIMEOUT that
 * arrives while playback is PAUSED is not run. It is remembered in timeoutPending and replayed as
 * a TIMEOUT on the next resume or pause trigger.
 */
package com.ixletor.vstb.exposed.player.v4.task.builtin;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackRefreshAction;
import com.ixletor.vstb.exposed.player.v4.task.AbstractPlaybackBackgroundTask;
import com.ixletor.vstb.exposed.player.v4.task.BackgroundTaskTrigger;

import java.util.Map;

/**
 * The Class HeartbeatBackgroundTask.
 */
public class HeartbeatBackgroundTask extends AbstractPlaybackBackgroundTask {
    
    /**
     * The Interface BackgroundTask.
     */
    public interface BackgroundTask {
        
        /**
         * Execute.
         * 
         * @param trigger the trigger
         * @param extraInformation the extra information
         * @return the error info
         */
        ErrorInfo execute(BackgroundTaskTrigger trigger, Map<String, Object> extraInformation);
    }
    
    /** The timeout pending. */
    private boolean timeoutPending = false;
    
    /** The task. */
    private BackgroundTask task;
    
    /**
     * Instantiates a new heartbeat background task.
     */
    public HeartbeatBackgroundTask() {
        // With no delegate, every trigger that is handled just reports NONE without doing any
        // work.
        task = null;
    }
    
    /**
     * Instantiates a new heartbeat background task.
     * 
     * @param task the task
     */
    public HeartbeatBackgroundTask(BackgroundTask task) {
        this.task = task;
    }
    
    @Override
    public boolean shouldHandleTrigger(BackgroundTaskTrigger trigger) {
        // PLAYBACK_STARTED is the only trigger declined. A null trigger makes this switch throw
        // NullPointerException.
        switch (trigger) {
            case PLAYBACK_STARTED:
                return false;
            default:
                return true;
        }
    }
    
    @Override
    public void performBackgroundTask(BackgroundTaskTrigger trigger, Map<String, Object> extraInformation) {
        
        CoreManager.aLog().d("BackgroundTask: performance heartbeart task.");
        
        // Need a special case to handle playback timeout !
        PlaybackControllerState currentControllerState = (PlaybackControllerState) extraInformation.get("PlaybackControllerState");
        
        // The state comes from extraInformation under "PlaybackControllerState". If that key is
        // absent the state is null and this branch is skipped. A deferred timeout falls through to
        // the final NONE notification below.
        if (trigger == BackgroundTaskTrigger.TIMEOUT && currentControllerState == PlaybackControllerState.PAUSED) {
            // Timeout happened while the playback is paused - defer it until the next resume/pause
            timeoutPending = true;
        } else if (timeoutPending
                || (trigger != BackgroundTaskTrigger.PLAYBACK_RESUME && trigger != BackgroundTaskTrigger.PLAYBACK_PAUSED)) {
            // Trace: TIMEOUT while paused sets the flag; a later PLAYBACK_RESUME is then rewritten
            // to TIMEOUT, so the delegate sees the timeout. Any other trigger that arrives while
            // the flag is set runs under its own name.
            if (timeoutPending && (trigger == BackgroundTaskTrigger.PLAYBACK_RESUME || trigger == BackgroundTaskTrigger.PLAYBACK_PAUSED)) {
                // Replace trigger
                trigger = BackgroundTaskTrigger.TIMEOUT;
            }
            // The flag is cleared whichever trigger ran, so a deferred timeout is delivered at
            // most once.
            timeoutPending = false;
            
            if (task != null) {
                ErrorInfo error = task.execute(trigger, extraInformation);
                
                CoreManager.aLog().e("Heartbeat Complete - Error: %s", error);
                
                // Any non-null ErrorInfo asks the listener to stop playback; a null result asks
                // for no refresh.
                if (error != null) {
                    notifyBackgroundOperationComplete(PlaybackRefreshAction.STOP);
                } else {
                    notifyBackgroundOperationComplete(PlaybackRefreshAction.NONE);
                }
                
            } else {
                notifyBackgroundOperationComplete(PlaybackRefreshAction.NONE);
            }
            return;
        }
        
        // Skip !
        notifyBackgroundOperationComplete(PlaybackRefreshAction.NONE);
    }
    
    @Override
    public void cancelTask() {
        
        // Only logs; timeoutPending is not reset, so a deferred timeout survives cancellation.
        CoreManager.aLog().d("cancel heartbeart task.");
        
    }
}
