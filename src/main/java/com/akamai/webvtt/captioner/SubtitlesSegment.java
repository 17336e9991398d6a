/*
 * Holds one subtitle segment from a media playlist: its duration from #EXTINF, its resolved URL,
 * the key info that applies to it and its media sequence number, all filled in by PlaylistParser.
 * The empty flag starts true and changes only through setIsEmpty.
 */
package com.akamai.webvtt.captioner;

public class SubtitlesSegment {
    private double mDuration = 0.0;
    private String mUrl;
    /**
     * Null when no #EXT-X-KEY came before this segment's #EXTINF.
     */
    private KeyInfo mKeyInfo = null;
    private int mMediaSequence = 0;
    private boolean mIsEmpty = true;

    public SubtitlesSegment() {}

    public double getDuration() {
        return mDuration;
    }

    public void setDuration(double duration) {
        mDuration = duration;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public KeyInfo getKeyInfo() {
        return mKeyInfo;
    }

    public void setKeyInfo(KeyInfo keyInfo) {
        mKeyInfo = keyInfo;
    }

    public void setMediaSequence(int mediaSequence) {
        mMediaSequence = mediaSequence;
    }

    public int getMediaSequence() {
        return mMediaSequence;
    }

    public boolean isEmpty() {
        return mIsEmpty;
    }

    public void setIsEmpty(boolean flag) {
        mIsEmpty = flag;
    }

}
