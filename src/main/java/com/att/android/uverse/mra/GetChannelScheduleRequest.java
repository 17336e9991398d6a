package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class GetChannelScheduleRequest extends MRAPostRequest {
	private Integer channelID; // XML Tag = ChannelID
	private Integer tunerPosition; // XML Tag = TunerPosition

	// constants for XML element names for this class
	public static final String ELEM_GET_CHANNEL_SCHEDULE_REQ = "GetChannelScheduleReq";
	public static final String ELEM_CHANNEL_ID = "ChannelID";
	public static final String ELEM_TUNER_POSITION = "TunerPosition";

	/**
	 * Both fields are assigned before buildEntity runs. buildXmlChildren calls toString on them,
	 * so they must be set when the body is written.
	 */
	public GetChannelScheduleRequest(String appServerUri, String authToken, int channelID, int tunerPosition) throws IOException {
		super(appServerUri + "/GetChannelSchedule", authToken, ELEM_GET_CHANNEL_SCHEDULE_REQ, false);
		this.channelID = channelID;
        this.tunerPosition = tunerPosition;
		this.buildEntity();
	}

	/**
	 * Write the XML elements that are children of the <GetChannelScheduleReq> element
	 */
	@Override
	protected void buildXmlChildren(XmlSerializer xmlBuilder) throws IOException {
        // ChannelID is written before TunerPosition. For example, channel 5 at position 12 gives
        // <ChannelID>5</ChannelID><TunerPosition>12</TunerPosition>.
        xmlBuilder.startTag(null, ELEM_CHANNEL_ID);
        xmlBuilder.text(this.channelID.toString());
        xmlBuilder.endTag(null, ELEM_CHANNEL_ID);

		xmlBuilder.startTag(null, ELEM_TUNER_POSITION);
		xmlBuilder.text(this.tunerPosition.toString());
        xmlBuilder.endTag(null, ELEM_TUNER_POSITION);
	}
}
