package com.ixletor.att.playback;

import android.widget.FrameLayout;

/**
 * Primary interface for the player. Use this interface to prepare, play, pause,
 * seek position within a video, stop playback and release resources.
 */
public interface ATTPlayer {

    /**
     * MAIN is the main content and AD is an advertisement. getCurrentPlaybackContext reports which
     * one is currently playing.
     */
    enum PlaybackContext {
        MAIN,
        AD;
    }

    ATTPlayer.PlaybackContext getCurrentPlaybackContext();

    /**
     * The view hosting the video output; it must be attached to the layout for playback to be
     * visible.
     */
    FrameLayout getRenderingView();

    /**
     * Prepare the next video for playback.
     */
    void prepare();

    /**
     * Initiate or resume playback of a video.
     */
    void play();

    /**
     * Pause playback of the current video.
     */
    void pause();

    /**
     * Stop playback of the current video and release any associated resources.
     */
    void stop();

    /**
     * Seek to a position in current video playback.
     *
     * @param percentage position.
     */
    void seek(long percentage);

    /**
     * The current playback time.
     *
     * @return the current playback time
     */
    long getCurrentTime();

    /**
     * Duration of current media.
     *
     * @return the duration of current media
     */
    long getDuration();
}
