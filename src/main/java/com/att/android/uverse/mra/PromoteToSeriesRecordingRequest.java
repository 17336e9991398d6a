/*
 * Builds the POST for /PromoteToSeriesRecording. Its fields are set after a deferred super call,
 * and buildEntity then writes AuthToken followed by whichever of EndPadMinutes, KeepUntil and
 * RecDefGuid are non-null, in that order.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.KeepUntil;

import java.io.IOException;
import java.util.UUID;

import org.xmlpull.v1.XmlSerializer;

/**
 * Request for the promote to series recording transaction.
 */
public class PromoteToSeriesRecordingRequest extends MRAPostRequest {

	private static final String URL_END = "/PromoteToSeriesRecording";
	private static final String ELEM_PROMOTE_TO_SERIES_RECORDING_REQ = "PromoteToSeriesRecordingReq";
	private static final String ELEM_ENDPAD_MINUTES = "EndPadMinutes";
	private static final String ELEM_KEEP_UNTIL = "KeepUntil";
	private static final String ELEM_REC_DEF_GUID = "RecDefGuid";

	UUID recDefGuid;
	KeepUntil keepUntil;
	Integer endpadMinutes;

	public PromoteToSeriesRecordingRequest(String uri, String authToken,
			UUID recDefGuid, KeepUntil keepUntil, Integer endpadMinutes) throws IOException {
		// buildNow is false because the super constructor runs before these fields are assigned;
		// building there would see all three as null and silently omit them.
		super(uri + URL_END, authToken, ELEM_PROMOTE_TO_SERIES_RECORDING_REQ, false);

		this.recDefGuid = recDefGuid;
		this.keepUntil = keepUntil;
		this.endpadMinutes = endpadMinutes;

		buildEntity();
	}
	
	@Override
	protected void buildXmlChildren(XmlSerializer serializer) throws IOException {	

		// Each optional element is skipped when null; with endpadMinutes 30 and the others null,
		// the body holds AuthToken plus EndPadMinutes with text 30.
		if (endpadMinutes != null) {
			serializer.startTag(null, ELEM_ENDPAD_MINUTES);
			serializer.text(endpadMinutes.toString());
			serializer.endTag(null, ELEM_ENDPAD_MINUTES);
		}
		
		if (keepUntil != null) {
			serializer.startTag(null, ELEM_KEEP_UNTIL);
			// The KeepUntil text is whatever that type's toString returns.
			serializer.text(keepUntil.toString());
			serializer.endTag(null, ELEM_KEEP_UNTIL);
		}
		
		if (recDefGuid != null) {
			serializer.startTag(null, ELEM_REC_DEF_GUID);
			serializer.text(recDefGuid.toString());
			serializer.endTag(null, ELEM_REC_DEF_GUID);
		}
	}
}
