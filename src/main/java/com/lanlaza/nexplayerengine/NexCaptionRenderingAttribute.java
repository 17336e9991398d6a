package com.lanlaza.nexplayerengine;

import java.util.ArrayList;

/**
 * One caption block to render: its text runs, timing and layout.
 */
public class NexCaptionRenderingAttribute {
    public int id;
    public int mStartTime;
    public int mEndTime;
    public int mRemoveTime;
    public int mWindowSize;
    public ArrayList<NexCaptionExtractor.NodeString> mStrings;
    public float mRelativeFontSize;
    public NexCaptionSetting mCaptionSettings;
}
