package com.lanlaza.nexplayerengine;

/**
 * One stream of the content and its tracks.
 */
public class NexStreamInformation {
    public int mID;
    public NexID3TagText mName;
    public NexID3TagText mLanguage;
    public int mCurrTrackID;
    public int mTrackCount;
    public NexTrackInformation[] mArrTrackInformation;
}
