/*
 * Wraps the arguments of a single-show recording request and writes them as child elements of
 * SetSingleRecordingReq, posted to the SetSingleRecording endpoint under the base URL. The
 * constructor stores the six values and calls buildEntity. buildXmlChildren writes an element only
 * for each non-null field, so passing null leaves that parameter out of the body.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.KeepUntil;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * A Request class to wrap the parameters necessary to make a
 * request to the setSingleRecording API.
 * <pre>
 * "SetSingleRecordingReq" 
 * {
 *        "ChannelID": 604,
 *        "KeepUntil": "DEFAULT",
 *        "ShowID": 65,
 *        "TunerPosition": 1 
 * }
 * </pre>
 *
 */
public class SetSingleRecordingRequest extends XmlMRAPostRequest {
    /**
     * URL element end
     */
    private static final String URL_END = "/SetSingleRecording";

    /**
     * Element names
     */
    private static final String ELEM_SET_SINGLE_RECORDING_REQ = "SetSingleRecordingReq";
    /**
     * Request values
     */
    private static final String ELEM_CHANNEL_ID = "ChannelID";
    private static final String ELEM_END_PAD_MINUTES = "EndPadMinutes";
    private static final String ELEM_KEEP_UNTIL = "KeepUntil";

    private static final String ELEM_SHOW_ID = "ShowID";
    private static final String ELEM_START_TIME = "StartTime";

    private static final String ELEM_TUNER_POSITION = "TunerPosition";
    /**
     * Request fields
     */
    Integer showID;
    /**
     * All of these fields are boxed types, so null can mean "do not send" for any of them.
     */
    Integer channelID;
    Integer tunerPosition;

    Integer endPadMinutes;
    Long startTime;
    KeepUntil keepUntil;

    /**
     * Constructor
     *
     * @param baseURL
     * @param sessionId
     * @param tunerPosition
     * @param showId
     * @param channelID
     * @param startTime
     * @param keepUntil
     * @param endPadMinutes
     * @throws IOException
     */
    public SetSingleRecordingRequest(String baseURL, String sessionId,
            Integer tunerPosition,
            Integer showId, Integer channelID, Long startTime,
            KeepUntil keepUntil, Integer endPadMinutes) throws IOException {
        // The argument order puts tunerPosition before showId and channelID, unlike the element
        // order, and because all three are Integer a swap compiles and sends the wrong values.
        super(baseURL + URL_END, sessionId, ELEM_SET_SINGLE_RECORDING_REQ, false);
        this.tunerPosition = tunerPosition;
        this.showID = showId;
        this.channelID = channelID;               
        this.startTime = startTime;                
        this.keepUntil = keepUntil;               
        this.endPadMinutes = endPadMinutes;                        
        // Runs last, after every field that buildXmlChildren reads has been assigned.
        buildEntity();
    }

    @Override
    protected void buildXmlChildren(XmlSerializer xmlSerializer) throws IOException {

        // Elements follow the alphabetical order of their names; for example, channelID 604,
        // showID 65, tunerPosition 1 and a keepUntil whose toString is DEFAULT, with the rest
        // null, give ChannelID 604, KeepUntil DEFAULT, ShowID 65 and TunerPosition 1.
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

        if(keepUntil != null) {
            xmlSerializer.startTag(null, ELEM_KEEP_UNTIL);
            xmlSerializer.text(keepUntil.toString());
            xmlSerializer.endTag(null, ELEM_KEEP_UNTIL);
        }
        
        if(showID != null) {
            xmlSerializer.startTag(null, ELEM_SHOW_ID);
            xmlSerializer.text(showID.toString());
            xmlSerializer.endTag(null, ELEM_SHOW_ID);
        }

        // startTime is written with Long.toString, and nothing here ties it to the chosen show or
        // channel.
        if(startTime != null) {
            xmlSerializer.startTag(null, ELEM_START_TIME);
            xmlSerializer.text(startTime.toString());
            xmlSerializer.endTag(null, ELEM_START_TIME);
        }
        
        if(tunerPosition != null) {
            xmlSerializer.startTag(null, ELEM_TUNER_POSITION);
            xmlSerializer.text(tunerPosition.toString());
            xmlSerializer.endTag(null, ELEM_TUNER_POSITION);
        }
    }

    @Override
    public String getApiRequestName() {
        return "SetSingleRecording";
    }
}
