package com.ixletor.vstb.exposed.player.v4.info.playback;

import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;

/**
 * What the player reports of the stream it plays.
 */
public interface StreamInformation {

    BufferedRange getBufferedRange();

    float getDecodedFrameRate();

    float getDisplayedFrameRate();

    long getDroppedDecodedFrameCount();

    long getDroppedDisplayableFrameCount();
}
