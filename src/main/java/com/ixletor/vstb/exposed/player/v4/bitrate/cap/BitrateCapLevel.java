package com.ixletor.vstb.exposed.player.v4.bitrate.cap;

/**
 * Bitrate cap levels a controller can be set to.
 */
public enum BitrateCapLevel
{
    HIGH
}
