package com.ixletor.vstb.exposed.player.v4;

/**
 * Where the video is shown.
 */
public enum VideoRoute {
    INTERNAL_DISPLAY,
    EXTERNAL_DISPLAY
}
