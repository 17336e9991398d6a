package com.obmelia.drmagent.v2.mediaplayer;

/**
 * Decoder statistics of a media player.
 */
public class CodecCounters {
    public int renderedOutputBufferCount;
    public int skippedOutputBufferCount;
    public int droppedOutputBufferCount;
    public int maxConsecutiveDroppedOutputBufferCount;
}
