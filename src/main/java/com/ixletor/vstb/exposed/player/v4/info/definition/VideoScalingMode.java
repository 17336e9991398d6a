package com.ixletor.vstb.exposed.player.v4.info.definition;

/**
 * How the video fills its view: all of it shown, or the view filled.
 */
public enum VideoScalingMode {
    ASPECT_FIT,
    ASPECT_FILL
}
