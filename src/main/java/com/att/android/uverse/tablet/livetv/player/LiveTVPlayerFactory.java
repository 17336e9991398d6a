package com.att.android.uverse.tablet.livetv.player;

import android.widget.LinearLayout;

import com.att.android.uverse.tablet.livetv.model.ILiveTVPlayerDataProvider;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;

/**
 * Interface that defines a way to make players compatible with the LiveTV UI.
 */
public interface LiveTVPlayerFactory {
    /**
     * Implementations begin make a player compatible with the LiveTV UI.
     * 
     * @param show
     *            Show to play in player
     * @param videoContainer
     *            Container to put video view
     * @param receiver
     *            Receiver that should be called with a {@link LiveTVPlayer} as
     *            an argument. If the player fails to be created the receive
     *            method should still be called but with a null argument.
     * @param dataProvider
     *            Provider of different data to the player
     */
    public void MakePlayer(LiveTvShow show, LinearLayout videoContainer,
            LiveTVPlayerReceiver receiver, ILiveTVPlayerDataProvider dataProvider);
}
