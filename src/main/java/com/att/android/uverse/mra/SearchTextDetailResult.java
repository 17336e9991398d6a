/*
 * Parses the response to a detailed text search into a list of shows. Each tag handed to parseTag
 * goes to ModelParseFunctions.tryParseShows, and a non-null list replaces the shows field.
 * logSearchTextDetailResult then prints a count and one line per show for debugging.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SearchTextDetailResult extends XmlMRAResult
{
    public static final long serialVersionUID = 1L;

    /**
     * Stays null until a show list is parsed; getShows returns it as is.
     */
    ArrayList<MRAShow> shows;

    // main
    protected static final String ELEM_SEARCH_TEXT_DETAIL_RESP = "SearchTextDetailResp";

    // shows
    protected static final String ELEM_SHOWS = "Shows";
    protected static final String ELEM_TITLE = "Title";

    // channels
    protected static final String ELEM_CHANNELS = "Channels";
    protected static final String ELEM_CHANNEL = "Channel";
    protected static final String ELEM_CHANNEL_ID = "ChannelID";
    protected static final String ELEM_CHANNEL_CALL_SIGN = "ChannelCallSign";
    protected static final String ELEM_CHANNEL_NAME = "ChannelName";
    protected static final String ELEM_TUNER_POSITION = "TunerPosition";
    protected static final String ELEM_CHANNEL_LOGO_ID = "ChannelLogoID";
    protected static final String ELEM_CHANNEL_IMAGE_VERSION = "ChannelImageVersion";
    protected static final String ELEM_FAV_CHANNEL_FLAG = "FavChannelFlag";

    // cast
    protected static final String ELEM_CAST = "Cast";
    protected static final String ELEM_CAST_CREW = "CastCrew";
    protected static final String ELEM_NAME = "Name";

    protected static final String ELEM_CAST_ID = "CastID";

    public SearchTextDetailResult() throws MRAException
    {
        super( ELEM_SEARCH_TEXT_DETAIL_RESP );
    }

    @Override
    protected void parseTag( XmlPullParser parser ) throws XmlPullParserException, IOException
    {
        // This local list shadows the field and reaches the field only through setShows.
        ArrayList<MRAShow> shows = ModelParseFunctions.tryParseShows( parser );

        // A null result, such as from a failed parse, leaves any earlier list in place rather than
        // clearing it.
        if ( shows != null )
        {
            setShows( shows );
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

    /**
     * Requires shows to be set and each show to have a series ID and a start time, since all three
     * are dereferenced. For example, two shows log a count of 2 followed by two detail lines.
     */
    public void logSearchTextDetailResult()
    {
        Log.d( "MRAResult", "SearchTextDetailResult ----------------------------------" );

        Log.d( "MRAResult", "Show Results (Count): " + shows.size() );

        for ( MRAShow s : shows )
        {
            Log.d( "MRAResult",
                   "Show: " + s.getTitle() +
                   " SeriesID: " + s.getSeriesID().toString() +
                   " Count: " + s.getSummaryCount() +
                   " StartTime: " + s.getStartTime().toString() );
        }

        Log.d( "MRAResult", "----------------------------------" );
    }
}
