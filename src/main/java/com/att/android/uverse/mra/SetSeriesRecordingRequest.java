/*
 * Wraps the arguments of a series recording request and writes them as child elements of
 * SetSeriesRecordingReq, to be posted to the SetSeriesRecording endpoint under the base URL. The
 * constructor copies every argument into a field and then calls buildEntity. buildXmlChildren
 * writes one element for each non-null field and leaves out the rest, so a caller decides which
 * parameters are sent by passing null for the others. Enum-typed values are written through
 * toString, and numbers as their decimal string.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.FirstRun;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.TimeDomain;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * A Request class to wrap the parameters necessary to make a
 * request to the setSeriesRecording API.
 * <pre>
 * "SetSeriesRecordingReq" 
 * {
 *    "CanonicalTime": "1316723400",
 *    "ChannelID": 1,
 *    "EndPadMinutes": 1,
 *    "FirstRun": "DEFAULT",
 *    "KeepUntil": "DEFAULT",
 *    "SeriesID": 1,
 *    "ShowID": 1,
 *    "TimeDomain": "UTC",
 *    "TunerPosition": 1
 * }
 * </pre>
 */
public class SetSeriesRecordingRequest extends XmlMRAPostRequest {

    /**
     * URL element end
     */
    private static final String URL_END = "/SetSeriesRecording";

    /**
     * Element names
     */
    private static final String ELEM_SET_SERIES_RECORDING_REQ = "SetSeriesRecordingReq";
    
    /**
     * Request values
     */
    private static final String ELEM_CHANNEL_ID = "ChannelID";
    private static final String ELEM_END_PAD_MINUTES = "EndPadMinutes";
    private static final String ELEM_FIRST_RUN = "FirstRun";
    private static final String ELEM_KEEP_UNTIL = "KeepUntil";
    private static final String ELEM_SERIES_ID = "SeriesID";
    private static final String ELEM_CANONICAL_TIME = "CanonicalTime";
    private static final String ELEM_SHOW_ID = "ShowID";
    private static final String ELEM_START_TIME = "StartTime";
    private static final String ELEM_TIME_DOMAIN = "TimeDomain";
    private static final String ELEM_TUNER_POSITION = "TunerPosition";

    /**
     * Request fields
     */
    Integer showID;
    /**
     * canonicalTime is sent as the given text, for example "1316723400", and is not parsed or
     * checked against startTime or timeDomain.
     */
    String canonicalTime;
    Integer channelID;
    Integer tunerPosition;
    Integer endPadMinutes;
    Integer seriesID;
    KeepUntil keepUntil;
    FirstRun firstRun;
    TimeDomain timeDomain;
    /**
     * startTime is written with Long.toString, so 1316723400 becomes "1316723400".
     */
    Long startTime;

    /**
     * Constructor
     *
     * @param baseURL
     * @param sessionId
     * @param showId
     * @param seriesID
     * @param startTime
     * @param channelID
     * @param tunerPosition
     * @param keepUntil
     * @param endPadMinutes
     * @param timeDomain
     * @param canonicalTime
     * @param firstrun
     * @throws IOException
     */
    public SetSeriesRecordingRequest(String baseURL, String sessionId,
            Integer showId, Integer seriesID, Long startTime,
            Integer channelID, Integer tunerPosition,
            KeepUntil keepUntil, Integer endPadMinutes, TimeDomain timeDomain,
            String canonicalTime, FirstRun firstrun) throws IOException {
        // Most of the parameters are Integer, so swapped arguments such as showId and seriesID
        // still compile and send the wrong values.
        super(baseURL + URL_END, sessionId, ELEM_SET_SERIES_RECORDING_REQ, false);
        this.showID = showId;
        this.seriesID = seriesID;
        this.startTime = startTime;                
        this.channelID = channelID;               
        this.tunerPosition = tunerPosition;                        
        this.keepUntil = keepUntil;                        
        this.endPadMinutes = endPadMinutes;                        
        this.timeDomain = timeDomain;                        
        this.canonicalTime = canonicalTime;
        this.firstRun = firstrun;
        // Runs last, after every field that buildXmlChildren reads has been assigned.
        buildEntity();
    }

    @Override
    protected void buildXmlChildren(XmlSerializer xmlSerializer) throws IOException {

        // Elements are written in alphabetical order of their names, CanonicalTime first and
        // TunerPosition last, and each one is guarded by its own null check.
        if(canonicalTime != null) {
            xmlSerializer.startTag(null, ELEM_CANONICAL_TIME);
            xmlSerializer.text(canonicalTime);
            xmlSerializer.endTag(null, ELEM_CANONICAL_TIME);
        }
        
        if(channelID != null) {
            xmlSerializer.startTag(null, ELEM_CHANNEL_ID);
            xmlSerializer.text(channelID.toString());
            xmlSerializer.endTag(null, ELEM_CHANNEL_ID);
        }
        
        if(endPadMinutes != null) {
            xmlSerializer.startTag(null, ELEM_END_PAD_MINUTES);
            xmlSerializer.text(endPadMinutes.toString());
            xmlSerializer.endTag(null, ELEM_END_PAD_MINUTES);
        }

        // FirstRun, KeepUntil and TimeDomain are written with toString, so the text is whatever
        // those types return; a KeepUntil whose toString is DEFAULT gives a KeepUntil element with
        // the text DEFAULT.
        if(firstRun != null) {
            xmlSerializer.startTag(null, ELEM_FIRST_RUN);
            xmlSerializer.text(firstRun.toString());
            xmlSerializer.endTag(null, ELEM_FIRST_RUN);
        }

        if(keepUntil != null) {
            xmlSerializer.startTag(null, ELEM_KEEP_UNTIL);
            xmlSerializer.text(keepUntil.toString());
            xmlSerializer.endTag(null, ELEM_KEEP_UNTIL);
        }
        
        if(seriesID != null) {
            xmlSerializer.startTag(null, ELEM_SERIES_ID);
            xmlSerializer.text(seriesID.toString());
            xmlSerializer.endTag(null, ELEM_SERIES_ID);
        }
        
        // For example, channelID 604, seriesID 23 and showID 65 with every other field null yields
        // only ChannelID, SeriesID and ShowID elements, in that order.
        if(showID != null) {
            xmlSerializer.startTag(null, ELEM_SHOW_ID);
            xmlSerializer.text(showID.toString());
            xmlSerializer.endTag(null, ELEM_SHOW_ID);
        }

        if(startTime != null) {
            xmlSerializer.startTag(null, ELEM_START_TIME);
            xmlSerializer.text(startTime.toString());
            xmlSerializer.endTag(null, ELEM_START_TIME);
        }
        
        if(timeDomain != null) {
            xmlSerializer.startTag(null, ELEM_TIME_DOMAIN);
            xmlSerializer.text(timeDomain.toString());
            xmlSerializer.endTag(null, ELEM_TIME_DOMAIN);
        }

        if(tunerPosition != null) {
            xmlSerializer.startTag(null, ELEM_TUNER_POSITION);
            xmlSerializer.text(tunerPosition.toString());
            xmlSerializer.endTag(null, ELEM_TUNER_POSITION);
        }
    }

    @Override
    public String getApiRequestName() {
        return "SetSeriesRecording";
    }
}
