/*
 * Builds a POST request to the base URL plus /CancelSingleandSeriesRecording, with a
 * CancelSingleAndSeriesRecordingReq body that holds one RecDefGuid element. The URL and the API
 * name spell "and" in lower case while the element name uses "And", so each string keeps its own
 * casing.
 */
package com.att.android.uverse.mra;

import java.io.IOException;
import java.util.UUID;

import org.xmlpull.v1.XmlSerializer;

public class CancelSingleAndSeriesRecordingRequest extends XmlMRAPostRequest {

	public static final String URL_END = "/CancelSingleandSeriesRecording";
	public static final String ELEM_CANCEL_SINGLE_AND_SERIES_RECORDING = "CancelSingleAndSeriesRecordingReq";
	public static final String ELEM_REC_DEF_GUID = "RecDefGuid";
	UUID recDefGuid;

	public CancelSingleAndSeriesRecordingRequest(String baseUrl, String authToken, UUID recDefGuid) throws IOException {
		super(baseUrl + URL_END, authToken, ELEM_CANCEL_SINGLE_AND_SERIES_RECORDING, false);
		// Java requires super(...) to run first, so this check comes after it but before the field
		// is stored or buildEntity() runs; a null guid throws IllegalArgumentException.
		if(recDefGuid == null) {
			throw new IllegalArgumentException("recDefGuid null");
		}
		this.recDefGuid = recDefGuid;
		buildEntity();
	}

	@Override
	protected void buildXmlChildren(XmlSerializer xml) throws IOException {
		xml.startTag(null, ELEM_REC_DEF_GUID);
		xml.text(recDefGuid.toString());
		xml.endTag(null, ELEM_REC_DEF_GUID);
	}

	@Override
	public String getApiRequestName() {
		return "CancelSingleandSeriesRecording";
	}

}
