/*
 * Parses an UpdateRecordSettingsResp XML reply into two lists, recordings and conflicts, and
 * exposes them through the ConflictableResult getters. parseTag receives one start tag at a time
 * and tries each list parser in turn.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.Conflict;
import com.att.android.uverse.DVRecording;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateRecordSettingsResult extends XmlMRAResult implements ConflictableResult {

    public static final String TAG = "UpdateRecordSettingsResult";

    public static final long serialVersionUID = 1L;

    private static final String ELEM_UPDATE_RECORD_SETTINGS_RESP = "UpdateRecordSettingsResp";

    private ArrayList<Conflict> conflicts;
    private ArrayList<DVRecording> recordings;

    public UpdateRecordSettingsResult() throws MRAException {
        super(ELEM_UPDATE_RECORD_SETTINGS_RESP);
    }

    /**
     * A null from a try-parse helper leaves that field null and falls through to the next parser
     * on the same tag. Once a list is filled it is not tried again, so a later tag of that kind
     * goes on to the conflicts check or to the log line.
     */
    @Override
    public void parseTag(XmlPullParser parser) throws IOException, XmlPullParserException {

            // Each list is only parsed once; already parsed lists are skipped
            if (recordings == null) {
                recordings = ModelParseFunctions.tryParseDVRecordings(parser);
                if (recordings != null)
                    return;
            }

            if (conflicts == null) {
                conflicts = ModelParseFunctions.tryParseConflicts(parser);
                if (conflicts != null)
                    return;
            }

            // A tag matching neither list is only logged, and the method returns normally.
            Log.e(TAG, "Unrecognized start tag in UpdateRecordSettingsResult: " + parser.getName());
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
