package com.att.android.uverse.tablet.livetv.player;

import com.att.android.uverse.tablet.livetv.model.LinearLiveTvShow;

/**
 * This is an asynchronous listener used to listen to the callbacks of a
 * LiveTVPlayer.
 * <p>
 * Use {@link LiveTVPlayer#addListener(LiveTVPlayerListener)} to set this
 * listener to a LiveTVPlayer.
 */
public interface LiveTVPlayerListener {
    /**
     * This method is called when the player has appropriate media to begin
     * playing.
     */
    public void onPlaybackStarted();

    /**
     * This method is called when the player has stopped and is waiting for
     * media to continue playing.
     */
    public void onBufferingStarted();

    /**
     * This method is called when the player has appropriate media to continue
     * playing.
     */
    public void onBufferingStopped();

    /**
     * The @param percentBuffered is an int between 0 and 100 signifying how
     * much the current media chunk has been buffered.
     * 
     * This method is not necessarily called as the percentage updates. The
     * frequency of this method's call is dependent on the buffering policy of
     * the underlying player implementation.
     */
    public void onBufferingUpdate(int percentBuffered);

    /**
     * This method is called when the player is closed.
     */
    public void onClose();

    /**
     * This method is called when the user presses the fullscreen toggle button.
     */
    public void onFullscreenToggle();

    /**
     * This method should be called when an error occurs during the LiveTV
     * playback process.
     */
    public void onError(final String code, final String description, final String extendedDescription,
            final String playerAbbr);

    /**
     * This method should be called when an ad starts playing.
     */
    public void onAdStarted();

    /**
     * This method should be called when an ad ends playing.
     */
    public void onAdEnded();

    /**
     * This method should be called when the show is paused.
     */
    public void onPause();

    /**
     * This method should be called when the show is resumed.
     */
    public void onResume();

    /**
     * This method should be called when the current program has ended playing.
     */
    public void onPlaybackCompleted();

    /**
     * This method should be called AFTER a player is stopped via
     * {@link LiveTVPlayer#stopPlayAndReleaseAsync()} or
     * {@link LiveTVPlayer#stopPlayAndReleaseBlocking()}.
     */
    public void onPlaybackStoppedAndPlayerReleased();

    /**
     * This receives the show the player moves to next. LiveTVPlayer.handleShowTransition is where
     * a player is told to expect such a show.
     */
    public void onShowTransition(LinearLiveTvShow nextShow);

    /**
     * This reports a caption change the user made in the player, where true means captions are on.
     */
    public void onUserChangedClosedCaption(boolean isClosedCaptionOn);
}
