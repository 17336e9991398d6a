package com.att.android.uverse.tablet.players.implementations;

/**
 * Class with constants used by players.
 */
public class PlayerConstants  {
	/** Code for Quick Play Player */
    public static final int LIVE_QUICK_PLAY = 0;
    
    /** Code for quick play VOD Player */
    public static final int VOD_QUICK_PLAY = 1;
}
