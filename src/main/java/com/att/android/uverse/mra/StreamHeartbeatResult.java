/*
 * Parses the SendStreamHeartbeatResp reply and keeps its stream ID and heartbeat period.
 * parseTag() walks the parser from its current event to the closing response tag and fills the two
 * fields through their setters.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StreamHeartbeatResult extends XmlMRAResult {
	private static final long serialVersionUID = -260991918515725180L;
	private static final String ELEM_HEARTBEAT_PERIOD = "HeartbeatPeriod";
	private static final String ELEM_STREAM_ID = "StreamID";
	private static final String ELEM_STREAM_RESP = "SendStreamHeartbeatResp";
	
	private String streamID;
	/**
	 * Stays null until a HeartbeatPeriod element is parsed.
	 */
	private Integer heartbeatPeriod;
	
	public StreamHeartbeatResult() {
		super(ELEM_STREAM_RESP);
	}

	public Integer getHeartbeatPeriod() {
		return heartbeatPeriod;
	}

	public void setHeartbeatPeriod(Integer heartbeatPeriod) {
		this.heartbeatPeriod = heartbeatPeriod;
	}

	public String getStreamID() {
		return streamID;
	}

	public void setStreamID(String streamID) {
		this.streamID = streamID;
	}
	
	@Override
	public void parseTag(final XmlPullParser parser) throws IOException,
			XmlPullParserException {
		boolean success = false;
		// Starts from the current event rather than advancing first, so the loop handles whatever
		// tag the parser sits on.
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT && !success) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String elementTag = parser.getName();
				if (elementTag.equals(ELEM_HEARTBEAT_PERIOD)) {
					// Throws NumberFormatException if the period text is not an integer, such as
					// an empty element.
					this.setHeartbeatPeriod(Integer.valueOf(parser.nextText()));
				} else if (elementTag.equals(ELEM_STREAM_ID)) {
					this.setStreamID(parser.nextText());
				} else {
					// Unknown tags are logged, and parsing continues.
					Log.e("MRAResult", "Unknown tag in StreamHeartbeatResult: " + elementTag);
				}
				break;
			case XmlPullParser.END_TAG:
				String elementName = parser.getName();
				success = elementName.equals(ELEM_STREAM_RESP);
				break;
            default:
                break;
			}
			// Advances past the closing response tag as well
			eventType = parser.next();
		}
	}
}
