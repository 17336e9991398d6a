package com.jalvilix.datalayer.fox;

/**
 * Actions the SDK sends to its player.
 */
public enum Action {
    STOP_VIDEO
}
