/*
 * Parses a PromoteToSeriesRecordingResp response into a list of recordings and a list of
 * conflicts, which it exposes through ConflictableResult. The XmlMRAResult superclass handles the
 * root element, and parseTag receives the parser at each inner start tag. The setters let callers
 * replace either list after parsing.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.Conflict;
import com.att.android.uverse.DVRecording;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PromoteToSeriesRecordingResult extends XmlMRAResult implements ConflictableResult {
	
	public static final String TAG = "PromoteToSeriesRecordingResult";
	public static final long serialVersionUID = 1L;	
	private static final String ELEM_PROMOTE_TO_SERIES_RECORDING_RESP = "PromoteToSeriesRecordingResp";
	
	private ArrayList<DVRecording> recordings;
	private ArrayList<Conflict> conflicts;

	
	public PromoteToSeriesRecordingResult() throws MRAException {
		super(ELEM_PROMOTE_TO_SERIES_RECORDING_RESP);
	}
	
	@Override
	public void parseTag(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		
		// Each list is filled at most once. Recordings are tried first while still null, then
		// conflicts while still null; a null try-parse result falls through, and once neither
		// parse applies the tag is only logged.
		if ((this.recordings == null) && (this.recordings = ModelParseFunctions.tryParseDVRecordings(parser)) != null) {
			// done setting
		} else if ((this.conflicts == null) && (this.conflicts = ModelParseFunctions.tryParseConflicts(parser)) != null) {
			// done setting
		}
		 else {
			Log.e(TAG, "Unrecognized start tag in PromoteToSeriesRecordingResult: " + parser.getName());
		}
	}

	@Override
	public ArrayList<DVRecording> getRecordings() {
		return recordings;
	}

	public void setRecordings(ArrayList<DVRecording> recordings) {
		this.recordings = recordings;
	}

	@Override
	public ArrayList<Conflict> getConflicts() {
		return conflicts;
	}

	public void setConflicts(ArrayList<Conflict> conflicts) {
		this.conflicts = conflicts;
	}
	
}
