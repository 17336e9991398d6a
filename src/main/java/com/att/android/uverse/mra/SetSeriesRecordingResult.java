/*
 * Holds the recordings and conflicts returned by a SetSeriesRecording request. Each tag passed to
 * parseTag is offered first to the recording parser and then to the conflict parser in
 * ModelParseFunctions, and the first non-null list that either returns is kept. The getters serve
 * the ConflictableResult interface, and the setters let callers replace either list.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.Conflict;
import com.att.android.uverse.DVRecording;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Defines a result class that contains the output
 * of a SetSeriesRecording API request.
 * <pre>
 * "SetSeriesRecordingResp" 
 * {
 *    "Conflict": 
 *    [
 *       {
 *           "EndPadMinutes": 12,
 *           "KeepUntil": "DEFAULT",
 *           "POEIdx": 12,
 *           "PostEndPadMinutes": 12,
 *           "PreEndPadMinutes": 12,
 *           "PreStartPadMinutes": 12,
 *           "QHIdx": 12,
 *           "StartPadMinutes": 12,
 *           "TunerPosition": 12 
 *       },
 *    ],
 *    "Recording": 
 *    {
 *       "RecordingID": "4A43B56F-1E5D-4685-8082-B80537453560",
 *       "RecordingType": "SERIES",
 *       "RecordingState": "SCHEDULED",
 *       "StartTime": 12345678,
 *       "StartDate": 12345678,
 *       "SeriesID": 23,
 *       "POEIdx": 6,
 *       "QHIdx": 6
 *    }
 * }
 * </pre>
 */
public class SetSeriesRecordingResult extends XmlMRAResult implements ConflictableResult {

    public static final String TAG = "SetSeriesRecordingResult";
    public static final long serialVersionUID = 1L;

    private static final String ELEM_SET_SERIES_RECORDING_RESP = "SetSeriesRecordingResp";

    private ArrayList<DVRecording> recordings;

    private ArrayList<Conflict> conflicts;

    public SetSeriesRecordingResult() throws MRAException {
        super(ELEM_SET_SERIES_RECORDING_RESP);
    }

    @Override
    public void parseTag(XmlPullParser xpp) throws IOException, XmlPullParserException {
        // A non-null recordings list counts as already filled, so later tags skip this parser and
        // the list is set at most once.
        if (recordings == null) {
            recordings = ModelParseFunctions.tryParseDVRecordings(xpp);
            if (recordings != null) {
                // Returning here leaves conflicts untouched for this tag, while a null result
                // falls through to the conflict parser.
                return;
            }
        }
        if (conflicts == null) {
            conflicts = ModelParseFunctions.tryParseConflicts(xpp);
            if (conflicts != null) {
                return;
            }
        }
        // Reached when neither parser accepts the tag or both lists are already set, and the tag
        // is only logged, with nothing thrown.
        Log.e(TAG, "Unrecognized start tag in SetSeriesRecordingResult: " + xpp.getName());
    }

    /**
     * Returns null when no tag was accepted by the recording parser and no list was set.
     */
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
