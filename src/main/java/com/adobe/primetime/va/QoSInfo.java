package com.adobe.primetime.va;

/**
 * Quality of service of the playback.
 */
public class QoSInfo {
    /** Bits per second. */
    public Long bitrate;
    /** Frames per second. */
    public Double fps;
    public Long droppedFrames;
}
