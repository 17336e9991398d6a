package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * A class to represent the SendStreamHeartbeat request.
 * <pre>
 * "SendStreamHeartbeatReq" 
 * {
 *    "ExtLiveChannelID": 65,
 *    "StreamID": "11111111-1111-1111-1111-111111111111",
 *    "StreamState": "PLAYING"
 * }
 * </pre>
 * 
 *
 */
public class SendStreamHeartbeatRequest extends XmlMRAPostRequest {
    
    // Enumeration for the stream states
    public enum StreamState {
        PLAYING,
        STOPPED
    }
    
    /*
     * XML element names
     */
    
    private static final String ELEM_SEND_STREAM_HEARTBEAT_REQUEST = "SendStreamHeartbeatReq";
    
    private static final String SEND_STREAM_HEARTBEAT_URL = "/SendStreamHeartbeat";
    
    private static final String ELEM_EXT_LIVE_CHANNEL_ID = "ExtLiveChannelID";
    
    private static final String ELEM_STREAM_ID = "StreamID";
    
    private static final String ELEM_STREAM_STATE = "StreamState";
    
    /*
     * Request parameters
     */

    private Integer extLiveChannelID;

    private String streamID;

    private StreamState streamState;
    
    /**
     * Sets the external live channel id.  Only set this if there is an external channel
     * associated with the specified stream.
     * @param id the external channel id associated with the stream
     */
    public void setExtLiveChannelID(Integer id) {
        this.extLiveChannelID = id;
    }
    
    /**
     * Create a new SendStreamHeartbeat request.
     * @param baseURL base MRA API URL
     * @param sessionID session ID token
     * @param streamID the id of the stream 
     * @param extLiveChannelID the id of the channel from which the stream originated, if there is one
     * @param streamState the current state of the stream
     * @throws IOException
     */
    public SendStreamHeartbeatRequest(String baseURL, String sessionID, String streamID, int extLiveChannelID, StreamState streamState) throws IOException {
        // The superclass is constructed before any field below is set, so nothing that emits
        // children may run inside super; buildEntity() is deferred to the end of this constructor.
        super(baseURL + SEND_STREAM_HEARTBEAT_URL, sessionID, ELEM_SEND_STREAM_HEARTBEAT_REQUEST, false);
        // A channel ID of 0 means "no external channel": the field stays null and the
        // ExtLiveChannelID element is left out of the body.
        if (extLiveChannelID != 0) {
            this.extLiveChannelID = extLiveChannelID;
        }
        this.streamID = streamID;
        this.streamState = streamState;
        // Must stay last, because buildXmlChildren() reads streamID and streamState, which are
        // only assigned above.
        buildEntity();
    }

    /**
     * Build the request XML body.
     * @param xmlSerializer XmlSerializer instance
     */
    @Override
    protected void buildXmlChildren(XmlSerializer xmlSerializer) throws IOException {
        // Both null and 0 skip the element. The setter can store either value, unlike the
        // constructor, which never stores 0.
        if (extLiveChannelID != null && extLiveChannelID != 0) {
            xmlSerializer.startTag(null, ELEM_EXT_LIVE_CHANNEL_ID);
            xmlSerializer.text(extLiveChannelID.toString());
            xmlSerializer.endTag(null, ELEM_EXT_LIVE_CHANNEL_ID);
        }
        xmlSerializer.startTag(null, ELEM_STREAM_ID);
        xmlSerializer.text(streamID);
        xmlSerializer.endTag(null, ELEM_STREAM_ID);
        xmlSerializer.startTag(null, ELEM_STREAM_STATE);
        // streamState must not be null. An enum's toString() gives its constant name, so the text
        // is "PLAYING" or "STOPPED".
        xmlSerializer.text(streamState.toString());
        xmlSerializer.endTag(null, ELEM_STREAM_STATE);
    }
    
    @Override
    public String getApiRequestName() {
        return "SendStreamHeartbeat";
    }
}
