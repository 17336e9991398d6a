package com.ixletor.vstb.exposed.player.v4.info.definition;

/**
 * Where the played media may be sent besides the device's own screen and speaker.
 */
public enum PlaybackOutputPolicy {
    DISALLOW,
    ALLOW_EXTERNAL_AUDIO,
    ALLOW_EXTERNAL_VIDEO
}
