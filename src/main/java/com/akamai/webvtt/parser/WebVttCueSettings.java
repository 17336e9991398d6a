/*
 * Holds the positioning settings of one WebVTT cue. Each setting starts at a default: horizontal
 * writing, an auto line position, text position 50, size 100 and middle alignment. The setters
 * replace those values.
 */
package com.akamai.webvtt.parser;

/**
 * The <code>WebVttCueSettings</code> class represents the settings of a cue.
 * 
 */

public class WebVttCueSettings {
/**
 * The <code>WritingDirection</code> enumerates the possible cue writing directions.
 * 
 */
    public enum WritingDirection{
        HORIZONTAL,
        VERTICAL_RL,
        VERTICAL_LR,
    }
    
/**
 * The <code>Alignment</code> enumerates the possible cue alignments.
 * 
 */    
    public enum Alignment{
        START,
        MIDDLE,
        END,
        LEFT,
        RIGHT,
    }

    private WritingDirection mWritingDirection = WritingDirection.HORIZONTAL;
    /**
     * The line position has no setter; callers change it through the object returned by
     * getLinePosition, whose setPosition also turns off auto mode.
     */
    private WebVttLinePosition mLinePosition = new WebVttLinePosition();
    /**
     * Text position and size are plain ints with no range check in this class.
     */
    private int mTextPosition = 50;
    private int mSize = 100;
    private Alignment mAlignment = Alignment.MIDDLE;
    
    public WritingDirection getWritingDirection(){
        return mWritingDirection;
    }
    
    public void setWritingDirection(WritingDirection direction){
        mWritingDirection = direction;
    }
    
    public WebVttLinePosition getLinePosition(){
        return mLinePosition;
    }
    
    public int getTextPosition(){
        return mTextPosition;
    }
    
    public void setTextPosition(int position){
        mTextPosition = position;
    }
    
    public int getSize(){
        return mSize;
    }
    
    public void setSize(int size){
        mSize = size;
    }
    
    public Alignment getAlignment(){
        return mAlignment;
    }
    
    public void setAlignment(Alignment alignment){
        mAlignment = alignment;
    }
}
