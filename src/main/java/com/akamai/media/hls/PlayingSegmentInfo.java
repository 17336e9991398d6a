package com.akamai.media.hls;

/**
 * Filled by the native media engine with the segment that is playing
 * (NativeMediaPlayerHelper.getCurrentPosition).
 */
public class PlayingSegmentInfo {
}
