package com.akamai.webvtt.parser;

/**
 * This clas implements Timestamp tag node like in &lt;00:05.000&gt;
 *
 *
 */
public class WebVttTimestampNode extends WebVttLeafNode
{
    private WebVttTimestamp mTimestamp = null;

    /**
     * This is constructor for this class
     */
    public WebVttTimestampNode(WebVttTimestamp timestamp) {
        mTimestamp = timestamp;
    }

    /**
     * This method returns the stored timestamp object
     */
    public WebVttTimestamp getTimestamp() {
        return mTimestamp;
    }
}
