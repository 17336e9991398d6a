/*
 * Declares how UI pieces read and change one player's shared state: full-screen and playing flags,
 * lifecycle callbacks, progress and duration, caption and channel-swipe checks, and
 * show-transition text. It also hands out the player's listener, so a UI piece can forward events
 * to the player it wraps.
 */
package com.att.android.uverse.tablet.players.interfaces;

import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

/**
 * This interface provides an API to allow different UI pieces to gain access
 * to particular aspects of an IVideoPlayer.
 */
public interface IVideoPlayerStateWrapper {
    public void setIsFullScreen(boolean isFullScreen, boolean shouldTriggerPinchToZoomEvent);

    public boolean isFullScreen();
    public boolean isLive();

    public void setPlaying(boolean isPlaying);
    public boolean isPlaying();
    public void playPauseStateChanged();

    public void onPlayerStopped();
    public void onPlayerStarted();
    public void onActivityStop();

    /**
     * Both values are in whole seconds, unlike the millisecond positions passed to the player
     * listener.
     */
    public long getProgressInSeconds();
    public long getDurationInSeconds();
    public void trackContent(final VODIdentifier vodInfo);

    public IVideoPlayerListener getVideoPlayerListener();

    public boolean isSupportClosedCaption();

    public boolean shouldSwipeChannel();

    public void showTransition();
    public String getShowText();
    public boolean shouldShowTransition();
}
