package com.lanlaza.nexplayerengine;

/**
 * What the engine knows of the open content: its streams and media properties.
 */
public class NexContentInformation {
    public NexStreamInformation[] mArrStreamInformation;
    public int mCurrVideoStreamID;
    public int mCurrAudioStreamID;
    public String[] mCaptionLanguages;
    /** 1 audio, 2 video, otherwise audio and video. */
    public int mMediaType;
    public int mMediaDuration;
    public int mVideoCodec;
    public int mVideoWidth;
    public int mVideoHeight;
    public int mVideoFrameRate;
    public int mVideoBitRate;
    public int mAudioCodec;
    public int mAudioSamplingRate;
    public int mAudioNumOfChannel;
    public int mAudioBitRate;
    public int mIsSeekable;
    public int mIsPausable;
    /** The content's embedded tag, null when it has none. */
    public Object mID3Tag;
}
