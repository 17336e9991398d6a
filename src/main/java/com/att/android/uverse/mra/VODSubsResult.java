/*
 * Reads a GetVODSubsResp response by handing each element to
 * ModelParseFunctions.tryParseVODSubStatuses and keeping the list that call returns.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.VODSubStatus;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VODSubsResult extends XmlMRAResult {
    public static final String TAG = "VODSubsResult";
    public static final long serialVersionUID = 1L;
    public static final String ELEM_GET_VOD_SUBS_RESP = "GetVODSubsResp";

    public ArrayList<VODSubStatus> vodSubStatuses;

    public VODSubsResult() throws MRAException {
        super(ELEM_GET_VOD_SUBS_RESP);
    }

    @Override
    public void parseTag(XmlPullParser parser)
            throws IOException, XmlPullParserException
    {
        String tag = parser.getName();
        // Tried for every tag. A null return is treated as an unrecognized tag: the tag is logged
        // and the existing list is left as it was.
        ArrayList<VODSubStatus> statuses = ModelParseFunctions.tryParseVODSubStatuses(parser);

        if(statuses != null) {
            // A later successful parse replaces the earlier list rather than adding to it.
            vodSubStatuses = statuses;
        } else {
            Log.e(TAG, "Unknown tag in " + TAG + ".parseTag: " + tag);
        }
    }

    public ArrayList<VODSubStatus> getVodSubStatuses() {
        return vodSubStatuses;
    }

    public void setVodSubStatuses(ArrayList<VODSubStatus> statuses) {
        vodSubStatuses = statuses;
    }
}
