package com.ixletor.vstb.exposed.player.model.ad;

/**
 * Whether an ad is played by itself or is stitched into the content stream.
 */
public enum AdType {
    DYNAMIC,
    STITCHED_IN
}
