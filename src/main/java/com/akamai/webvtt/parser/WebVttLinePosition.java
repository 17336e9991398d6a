/*
 * Stores a cue's line position. It stays auto until setPosition is called, and then holds an
 * explicit position with a snap-to-line flag.
 */
package com.akamai.webvtt.parser;

/**
 * The <code>WebVttLinePosition</code> class represents a line ("vertical") position of the cue. 
 * 
 */

public class WebVttLinePosition {
    private boolean mIsAuto = true;
    private int mPosition = 100;
    private boolean mSnapToLine = true;

    public boolean isAuto(){
        return mIsAuto;
    }
    
    /**
     * Turns auto mode off; this class has no method that turns it back on.
     */
    public void setPosition(int position, boolean snapToLine){
        mPosition = position;
        mSnapToLine = snapToLine;
        mIsAuto = false;
    }
    
    public int getPosition(){
        return mPosition;
    }
    
    public boolean isSnapToLine(){
        return mSnapToLine;
    }
}
