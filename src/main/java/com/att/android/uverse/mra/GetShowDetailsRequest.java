/*
 * Builds the POST for /GetShowDetails: after the AuthToken element, the GetShowDetailsReq body
 * carries StartTime and then TunerPosition, both written as decimal text.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class GetShowDetailsRequest extends MRAPostRequest {

	private static final String ELEM_GET_SHOW_DETAILS_REQ = "GetShowDetailsReq";
	private static final String ELEM_START_TIME = "StartTime";
	private static final String ELEM_TUNER_POSITION = "TunerPosition";

	Integer tunerPosition;
	Long startTime;
	
	public GetShowDetailsRequest(String appServerUri,
			String authToken, Integer tunerPosition,
			Long startTime) throws IOException {
		
		// Building is deferred because the super constructor runs before the two fields are set,
		// and buildXmlChildren would hit a NullPointerException on the null startTime; the same
		// exception occurs if a caller passes null for either argument.
		super(appServerUri + "/GetShowDetails", authToken, ELEM_GET_SHOW_DETAILS_REQ, false);
		
		this.tunerPosition = tunerPosition;
		this.startTime = startTime;
		
		buildEntity();
	}
	
	@Override
	protected void buildXmlChildren(XmlSerializer serializer) throws IOException {
		serializer.startTag(null, ELEM_START_TIME);
			serializer.text(startTime.toString());
		serializer.endTag(null, ELEM_START_TIME);
	
		serializer.startTag(null, ELEM_TUNER_POSITION);
			serializer.text(tunerPosition.toString());	
		serializer.endTag(null, ELEM_TUNER_POSITION);
	}
	
}
