/*
 * Holds two string keys, named for the player type and the player arguments.
 */
package com.att.android.uverse.tablet.players.implementations;

public class PlayerFragmentArgumentKeys {           
    public static final String PLAYER_TYPE = "PLAYER_TYPE";
    public static final String PLAYER_ARGS = "PLAYER_ARGS";
}
