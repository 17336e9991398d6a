package com.att.android.uverse.tablet.players.interfaces;

import android.app.Activity;
import android.view.View;

/**
 * Abstract video player class contains abstract methods required to use a video
 * player.
 *
 * Initialization and playing MUST follow this flow:
 * * attachActivity
 * * init
 * * play
 *
 * The video player must be *stopped* when the activity goes into the background
 */
public interface IVideoPlayer {
    /**
     * Initialize the video player for live event
     *
     * @param showId                    show identifier to uniquely identify the show
     * @param isLive                    true for the live show or false for VOD
     * @param let                       Live Event Token
     * @param letId                     Live Event Identifier
     * @param isClosedCaptionVisible    set it true for show the closed caption
     */
    void init(String showId,
                     boolean isLive,
                     String let,
                     String letId,
                     boolean isClosedCaptionVisible,
                     String closedCaptionLanguage,
                     boolean is508Enforced);

    /**
     * Start the player playback of video.
     */
    void play();

    /**
     * Stops or pauses the video player.
     */
    void pause();

    /**
     * Resumes the video player playback.
     */
    void resume();

    /**
     * Stops the video player.
     */
    void stop();

    /**
     * Releases the video player resources.
     */
    void release();

    /**
     * Seeks the video playback for given time in milliseconds.
     *
     * @param timeInText specific position in time to seek the player.
     */
    void seek(int timeInText);

    /**
     * Adds a #IVideoPlayerListener.
     *
     * @param playerListener video player listener object.
     */
    void addVideoPlayerListener(IVideoPlayerListener playerListener);

    /**
     * Removes every registered listener at once; use removeVideoPlayerListener to drop only one.
     */
    void removeVideoPlayerListeners();

    /**
     * Removes only the given listener and leaves any others registered.
     */
    void removeVideoPlayerListener(IVideoPlayerListener playerListener);

    /**
     * Returns the video player view where video will be rendered
     *
     * @return View of the video player
     */
    View getView();

    void setOnTouchListener(View.OnTouchListener onTouchListener);

    /**
     * Switches caption display after setup; init only sets the starting state through
     * isClosedCaptionVisible.
     */
    void setClosedCaptionsEnabled(boolean isEnabled);

    /**
     * Changes the caption language after setup; init sets the first one through
     * closedCaptionLanguage.
     */
    void setCloseCaptionLanguage(String language);

    String[] getAvailableClosedCaptionLanguages();

    /**
     * Must be called before init and play, per the required flow; call detachActivity with the
     * same activity once the view is no longer available.
     */
    void attachActivity(Activity activity);

    /**
     * Must be called when view is no longer available
     * @param activity activity the player was attached to
     */
    void detachActivity(Activity activity);
    /**
     * Skip the playback position of the player by the given time.
     *
     * @param milliSeconds duration in milliseconds the player should skip.
     */
    void skipForward(int milliSeconds);

    /**
     * The method is used to rewind the playback.
     *
     * @param milliSeconds duration in milliseconds the player should rewind/back.
     */
    int rewind(int milliSeconds);
}
