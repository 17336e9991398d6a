package com.lanlaza.nexplayerengine;

/**
 * Picture timing information of a video frame, reported to IListener.onPictureTimingInfo.
 */
public class NexPictureTimingInfo {
}
