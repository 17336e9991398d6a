/*
 * Builds a POST request to the base URL plus /CancelSeriesEpisodeRecording, whose body is a
 * CancelSeriesEpisodeRecordingReq element holding one RecProgGuid. The guid is stored before
 * buildEntity() runs, and buildXmlChildren writes it as UUID's standard hyphenated text.
 */
package com.att.android.uverse.mra;

import java.io.IOException;
import java.util.UUID;

import org.xmlpull.v1.XmlSerializer;

public class CancelSeriesEpisodeRecordingRequest extends XmlMRAPostRequest {

	private static final String URL_END = "/CancelSeriesEpisodeRecording";
	private static final String ELEM_CANCEL_SERIES_EPISODE_RECORDING_REQ = "CancelSeriesEpisodeRecordingReq";
	private static final String ELEM_REC_PROG_GUID = "RecProgGuid";
	UUID recProgGuid = null;

	public CancelSeriesEpisodeRecordingRequest(String baseUrl, String authToken, UUID recProgGuid) throws IOException {
		super(baseUrl + URL_END, authToken, ELEM_CANCEL_SERIES_EPISODE_RECORDING_REQ, false);
		this.recProgGuid = recProgGuid;
		buildEntity();
	}

	@Override
	protected void buildXmlChildren(XmlSerializer xml) throws IOException {
		xml.startTag(null, ELEM_REC_PROG_GUID);
		xml.text(recProgGuid.toString());
		xml.endTag(null, ELEM_REC_PROG_GUID);
	}

	@Override
	public String getApiRequestName() {
		// Same as URL_END but without the leading slash.
		return "CancelSeriesEpisodeRecording";
	}

}
