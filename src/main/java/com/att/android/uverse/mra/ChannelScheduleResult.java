/*
 * Holds the shows of a GetChannelScheduleResp reply; parseTag hands the parser to
 * ModelParseFunctions.tryParseShows and keeps the list it returns.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChannelScheduleResult extends XmlMRAResult {
    public static final long serialVersionUID = 1L;
    public static final String TAG = "ChannelScheduleResult";

    public static final String ELEM_GET_CHANNEL_SCHEDULE_RESP = "GetChannelScheduleResp";

    private ArrayList<MRAShow> shows;

    public ChannelScheduleResult() throws MRAException {
        super(ELEM_GET_CHANNEL_SCHEDULE_RESP);
    }

    @Override
    protected void parseTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Each call replaces shows; a failed parse is logged and leaves shows null, so getShows
        // can return null.
        shows = ModelParseFunctions.tryParseShows(parser);
        if (shows == null) {
            Log.e(TAG, "Expected to parse shows and failed.");
        }
    }

    public ArrayList<MRAShow> getShows() {
        // Returns the field itself, so changes a caller makes to the list are seen here.
        return shows;
    }

    public void setShows(ArrayList<MRAShow> shows) {
        this.shows = shows;
    }
}
