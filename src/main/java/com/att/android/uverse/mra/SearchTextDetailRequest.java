/*
 * Builds the POST request for a detailed text search. The body holds fixed search categories, the
 * search string, and the series and show IDs, each as its own child element in that order.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class SearchTextDetailRequest extends MRAPostRequest
{
    String searchString;
    String searchSeriesID;
    String searchShowID;

    // constants for creation of xml
    private static final String ELEM_SEARCH_TEXT_DETAIL_REQ = "SearchTextDetailReq";

    private static final String ELEM_SEARCH_STRING = "SearchString";

    private static final String ELEM_SEARCH_SERIES_ID = "SeriesID";
    private static final String ELEM_SEARCH_SHOW_ID = "ShowID";
    private static final String ELEM_SEARCH_CATEGORIES = "SearchCategories";

    public SearchTextDetailRequest( String appServerUri, String auth,
                              String searchString, String seriesID, String showID ) throws IOException
    {
        super( appServerUri + "/SearchTextDetail", auth, ELEM_SEARCH_TEXT_DETAIL_REQ, false );

        this.searchString = searchString;
        this.searchSeriesID = seriesID;
        this.searchShowID = showID;

        buildEntity();
    }

    @Override
    protected void buildXmlChildren( XmlSerializer serializer ) throws IOException
    {
        // hardcode search categories as 1(title) 0(channel) 0(cast/crew)
        String searchCategories = "100";

        // This is the same three-digit layout that SearchTextRequest derives from its flags, so
        // this request searches titles only, whatever the caller passes.
        serializer.startTag( null, ELEM_SEARCH_CATEGORIES );
        serializer.text( searchCategories );
        serializer.endTag( null, ELEM_SEARCH_CATEGORIES );

        serializer.startTag( null, ELEM_SEARCH_STRING );
        serializer.text( searchString );
        serializer.endTag( null, ELEM_SEARCH_STRING );

        // Both ID elements are written on every request, SeriesID first and then ShowID, using the
        // strings passed to the constructor as their text.
        serializer.startTag( null, ELEM_SEARCH_SERIES_ID );
        serializer.text( searchSeriesID );
        serializer.endTag( null, ELEM_SEARCH_SERIES_ID );

        serializer.startTag( null, ELEM_SEARCH_SHOW_ID );
        serializer.text( searchShowID );
        serializer.endTag( null, ELEM_SEARCH_SHOW_ID );

    }
}
