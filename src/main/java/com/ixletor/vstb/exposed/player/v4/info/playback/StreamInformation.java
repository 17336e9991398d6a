package com.ixletor.vstb.exposed.player.v4.info.playback;

/**
 * What the player reports of the stream it plays.
 */
public interface StreamInformation {
}
