package com.att.android.uverse.activities;

/**
 * Answers the basic question as to whether an activity is "running," meaning 
 * that it is visible (at least partially, as part of the recent activities
 * window) to the user. 
 */
public interface RunState {
    
    /**
     * @return True if the activity is visible, false if not.
     */
    boolean isRunning();
    
    /**
     * @return True if the activity has been destroyed, false if not.
     */
    boolean isDestroyed();
}
