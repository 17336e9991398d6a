package com.att.android.uverse.tablet.activities.controllers.interfaces;

/**
 * Listener interface for user interactions with player control view
 */
public interface PlayerControlViewListener {

    /**
     * Called when user clicks on Play/Pause button
     */
    public void onPlayPauseButtonClicked();

    /**
     * Called when fullscreen is toggled.
     * This view has no control over fullscreen occurs. fullscreen must handled by the client.
     * 
     * @param fullscreen current state of the fullscreen, current.
     */
    public void onFullScreenButtonClicked(boolean fullscreen);
    
    /**
     * Called when user clicks on close button in player control
     */
    public void onCloseButtonClicked();

}
