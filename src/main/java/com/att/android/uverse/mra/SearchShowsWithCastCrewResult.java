/*
 * Parses the response to a cast or crew show search into a list of shows, passing the show parsing
 * to ModelParseFunctions and exposing the result through getShows.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SearchShowsWithCastCrewResult extends XmlMRAResult
{
    public static final long serialVersionUID = 1L;

    public static final String ELEM_SEARCH_SHOWS_WITH_CAST_CREW_RESP = "SearchShowswithCastCrewResp";

    public static final String TAG = "SearchShowsWithCastCrewResult";

    private ArrayList<MRAShow> shows;

    public SearchShowsWithCastCrewResult() throws MRAException
    {
        super( ELEM_SEARCH_SHOWS_WITH_CAST_CREW_RESP );
    }

    @Override
    protected void parseTag( XmlPullParser parser ) throws XmlPullParserException, IOException
    {
        // The field is assigned directly, so a failed parse stores null here and replaces any
        // earlier list; callers of getShows must handle null.
        shows = ModelParseFunctions.tryParseShows( parser );

        if ( shows == null )
        {
            Log.e( TAG, "Expected to parse shows and failed." );
        }
    }

    public ArrayList<MRAShow> getShows()
    {
        return shows;
    }

    public void setShows( ArrayList<MRAShow> shows )
    {
        this.shows = shows;
    }
}
