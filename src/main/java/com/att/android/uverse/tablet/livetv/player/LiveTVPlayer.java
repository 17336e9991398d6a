package com.att.android.uverse.tablet.livetv.player;

import com.att.android.uverse.tablet.livetv.model.LinearLiveTvShow;

/**
 * This is an abstraction used to control a LiveTV Player, like QuickPlay or
 * Disney.
 */
public interface LiveTVPlayer {
    /**
     * These are the players that can back the Live TV UI. Each one carries a two-letter short
     * name, read through shortname().
     */
    public static enum SDKProvider {
        QuickPlay("QP"), Disney("DI"), ESPN("ES"), NBCU("NB"), NBCU_Local("NL"), Fox_ENT("FE");

        private String mShortName;

        private SDKProvider(String shortname) {
            mShortName = shortname;
        }

        public String shortname() {
            return mShortName;
        }
    }

    /**
     * This method begins loading the show and, once loaded, begins playing the
     * show. The method also initializes the player if needed. This method is
     * non-blocking.
     */
    public void play();

    /**
     * This method stops playback and releases the player if need be. The
     * instance of the LiveTVPlayer cannot be used again after this method is
     * called. Any objects referencing this player must destroy their reference
     * to the player and expect that the player is null.
     */
    public void stopPlayAndReleaseAsync();

    /**
     * This is the blocking counterpart of stopPlayAndReleaseAsync. Per LiveTVPlayerListener,
     * onPlaybackStoppedAndPlayerReleased should follow either call.
     */
    public void stopPlayAndReleaseBlocking();

    /**
     * This method is used to set the an asynchronous listener to this player.
     * 
     * @param l
     */
    public void addListener(LiveTVPlayerListener l);

    /**
     * This method removes a previously added listener from this player.
     * 
     * @param playerListener
     */
    public void removeListener(LiveTVPlayerListener playerListener);

    public void setPlayerViewToFullScreen(boolean isFullScreen);

    public void setClosedCaption(boolean ccStatus);

    /**
     * This method causes the player to expect the incoming show.
     * 
     * @param inShow
     */
    public void handleShowTransition(LinearLiveTvShow inShow);

    public boolean isClosedCaptionSupported();

    public void toggleMediaControlsVisibility();

    public String getSDKProvider();

    public void reauthDuringShowTransition();

    /**
     * Set when the user has changed state in relation to whether we are in
     * home network or not.
     */
    void setInHomeNetwork(boolean isInHomeNetwork);

    /**
     * Sets whether a network error has occurred.
     */
    void setIsNetworkError(boolean isNetworkError);

    /**
     * set the player if it should display the closed captioning buttons or not
     */
    public void showClosedCaptionButton(boolean showClosedCaptionButton);
}
