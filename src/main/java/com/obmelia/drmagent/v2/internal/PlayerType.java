package com.obmelia.drmagent.v2.internal;

/**
 * Which player plays a content item: the agent's own native player (NEXPLAYER, reached through
 * DRMContent.retrieveMediaPlayer), ExoPlayer or XOPlayer (the application's player, fed by the
 * agent's local HTTP server), or not known.
 */
public enum PlayerType {
    NEXPLAYER(0),
    EXOPLAYER(1),
    XOPLAYER(2),
    UNKNOWN(-1);

    private final int mNativeValue;

    PlayerType(final int nativeValue) {
        mNativeValue = nativeValue;
    }

    /** The value the native core uses for this player type. */
    public int getNativeValue() {
        return mNativeValue;
    }

    /** Whether content of this player type is played through the agent's MediaPlayer. */
    public static boolean usesMediaPlayer(final PlayerType playerType) {
        return playerType == NEXPLAYER;
    }
}
