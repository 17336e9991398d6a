package com.lanlaza.nexplayerengine;

/**
 * How a caption block is laid out: font size, gravity, window and padding.
 */
public class NexCaptionSetting {
    public float mFontSize;
    public int mGravity;
    public NexCaptionWindowRect mRelativeWindowRect;
    public int mPaddingLeft;
    public int mPaddingTop;
    public int mPaddingRight;
    public int mPaddingBottom;
}
