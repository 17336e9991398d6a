/*
 * Pairs a WebVTT cue with its text elements and with the layout and CCTextView used to draw it.
 * The cue and the element list are fixed when the object is built. Position, size and view are set
 * later through setters, and until then they are zero and null. The element list is kept as
 * passed, so a caller's later changes to it show through getTextElements.
 */
package com.akamai.webvtt.captioner;

import com.akamai.webvtt.parser.WebVttTrackCue;

import java.util.ArrayList;

public class VisibleCueElement {
    private WebVttTrackCue mCue;
    /**
     * Position and size are set by callers; their units are not fixed here.
     */
    private int mXPos;
    private int mYPos;
    private int mWidth;
    private int mHeight;
    private ArrayList<CueTextElement> mTextElements = null;
    /**
     * Null until setTextView is called.
     */
    private CCTextView mView = null;

    public VisibleCueElement(WebVttTrackCue cue, ArrayList<CueTextElement> elements) {
        mCue = cue;
        mTextElements = elements;
    }

    public WebVttTrackCue getCue() {
        return mCue;
    }

    public ArrayList<CueTextElement> getTextElements() {
        return mTextElements;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setXPos(int xPos) {
        mXPos = xPos;
    }

    public int getXPos() {
        return mXPos;
    }

    public void setYPos(int yPos) {
        mYPos = yPos;
    }

    public int getYPos() {
        return mYPos;
    }

    public void setTextView(CCTextView view) {
        mView = view;
    }

    public CCTextView getTextView() {
        return mView;
    }
}
