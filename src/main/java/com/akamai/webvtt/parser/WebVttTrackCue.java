package com.akamai.webvtt.parser;

/**
 * This class implements an interface to access values of WebVTT Track Cue
 *
 */
public class WebVttTrackCue
{
    private String mCueIdentifier = null;
    /**
     * Timings and settings are created eagerly, so the getters never return null unless these
     * fields are reassigned.
     */
    private WebVttTimings mCueTimings = new WebVttTimings();
    private WebVttCueSettings mCueSettings = new WebVttCueSettings();
    private WebVttNodesLists mNodeLists = null;
    private String mSegmentUrl = null;

    /**
     * This is a contructor for this class
     */
    public WebVttTrackCue() {
        mCueIdentifier = null;
        mNodeLists = null;
        mSegmentUrl = null;
    }

    /**
     * This method returns the cue indentifier string
     *
     * @return cue indentifier string
     */
    public String getCueIdentifier() {
        return mCueIdentifier;
    }

    /**
     * This method sets cue identifier values
     *
     * @param identifier cue identifier string
     */
    public void setCueIdentifier(String identifier) {
        mCueIdentifier = identifier;
    }

    /**
     * This method returns the unique cue identifier string
     *
     * @return unique cue identifier string
     */
    public String getUniqueIdentifier() {
        // Returns null unless the identifier and both times are present.
        String uniqueIdentifier = null;
        if (mCueIdentifier != null && mCueTimings != null
            && mCueTimings.getStartTime() != null
            && mCueTimings.getEndTime() != null) {
            // Example: identifier "intro" with getMilliseconds values 5000 and 9000 gives
            // "intro_5000_9000". Cues sharing identifier and timings produce the same string.
            uniqueIdentifier = mCueIdentifier + "_"
                + mCueTimings.getStartTime().getMilliseconds() + "_"
                + mCueTimings.getEndTime().getMilliseconds();
        }
        return uniqueIdentifier;
    }

    /**
     * This method returns WebVTT cue timing information
     *
     * @return an object reference with cue timing information
     */
    public WebVttTimings getCueTimings() {
        // Returns the live object, so callers set start and end times on it directly and the
        // change is seen by this cue.
        return mCueTimings;
    }

    /**
     * This method returns WebVTT cue settings values
     *
     * @return pointer to WebVTT cue settings data
     */
    public WebVttCueSettings getCueSettings() {
        return mCueSettings;
    }


    /**
     * This method sets WebVTT encoded node lists
     *
     * @param nodeLists cue encoaded nodes lists used for regeneration paragraphs
     */
    public void setNodeLists(WebVttNodesLists nodeLists) {
        mNodeLists = nodeLists;
    }


    /**
     * This method returns WebVTT encoded node list
     *
     * @return  WebVTT encoded node list
     */
    public WebVttNodesLists getNodesLists() {
        return mNodeLists;
    }


    /**
     * This method returns a segmet url for the segment which current cue
     *
     * @return segment url string
     */
    public String getSegmentUrl() {
        return mSegmentUrl;
    }

    /**
     * This method sets the segment url string
     *
     * @param segmentUrl  segment url string
     */
    public void setSegmentUrl(String segmentUrl) {
        mSegmentUrl = segmentUrl;
    }

}
