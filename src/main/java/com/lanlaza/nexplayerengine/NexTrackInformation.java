package com.lanlaza.nexplayerengine;

/**
 * One track (bit-rate variant) of a stream.
 */
public class NexTrackInformation {
    public int mTrackID;
    /** 1 audio, 2 video, otherwise audio and video. */
    public int mType;
    public int mBandWidth;
    public int mValid;
    public int mReason;
    public int mCustomAttribID;
}
