package com.akamai.webvtt.parser;

/**
 * This class implements storage for WebVTT cue timings values
 *
 */
public class WebVttTimings
{
    /**
     * Both times stay null until set. Nothing here checks that the start is at or before the end.
     */
    private WebVttTimestamp mStartTime = null;
    private WebVttTimestamp mEndTime = null;

    /**
     * This is a contructor for this class
     */
    public WebVttTimings() {
    }

    /**
     * This method returns starting time
     *
     * @return starting time
     */
    public WebVttTimestamp getStartTime() {
        return mStartTime;
    }

    /**
     * This method sets starting time
     *
     * @param startTime starting time
     */
    public void setStartTime(WebVttTimestamp startTime){
        mStartTime = startTime;
    }


    /**
     * This method returns ending time
     *
     * @return ending time
     */
    public WebVttTimestamp getEndTime(){
        return mEndTime;
    }

    /**
     * This method sets ending time
     *
     * @param endTime ending time
     */
    public void setEndTime(WebVttTimestamp endTime) {
        mEndTime = endTime;
    }
}
