/*
 * Builds the POST request sent to the server's RemoveFavoriteSeries path, whose request element
 * carries the series ID when one is given.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class RemoveFavoriteSeriesRequest extends MRAPostRequest
{
    private static final String ELEM_REMOVE_FAVORITE_SERIES_REQ = "RemoveFavoriteSeriesReq";

    private static final String ELEM_SERIES_ID = "SeriesID";

    private long seriesID;

    public RemoveFavoriteSeriesRequest( String appServerUri, String auth, long seriesID ) throws IOException
    {
        super( appServerUri + "/RemoveFavoriteSeries", auth, ELEM_REMOVE_FAVORITE_SERIES_REQ );

        this.seriesID = seriesID;

        buildEntity();
    }

    @Override
    protected void buildXmlChildren( XmlSerializer serializer ) throws IOException
    {
        // A zero ID writes no SeriesID child and leaves the request element empty, while any other
        // value, for example 4521, is written as the text "4521".
        if ( seriesID != 0 )
        {
            serializer.startTag( null, ELEM_SERIES_ID );
            serializer.text( Long.toString( seriesID ) );
            serializer.endTag( null, ELEM_SERIES_ID );
        }
    }
}
