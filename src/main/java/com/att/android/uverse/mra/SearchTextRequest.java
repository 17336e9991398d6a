/*
 * Builds the POST request for a text search over titles, channels and cast or crew. The three
 * flags become a category string, which is written before the search string.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class SearchTextRequest extends MRAPostRequest
{
    String searchString;
    /**
     * These hold boxed copies of the constructor's boolean flags, and buildXmlChildren still
     * treats a null value as off.
     */
    Boolean searchTitle;
    Boolean searchChannel;
    Boolean searchCastCrew;

    // constants for creation of xml
    private static final String ELEM_SEARCH_TEXT_REQ = "SearchTextReq";

    private static final String ELEM_SEARCH_STRING = "SearchString";

    private static final String ELEM_SEARCH_CATEGORIES = "SearchCategories";

    public SearchTextRequest( String appServerUri, String auth,
                              String searchString, boolean searchTitle,
                              boolean searchChannel, boolean searchCastCrew ) throws IOException
    {
        super( appServerUri + "/SearchText", auth, ELEM_SEARCH_TEXT_REQ, false );

        this.searchString = searchString;
        this.searchTitle = searchTitle;
        this.searchChannel = searchChannel;
        this.searchCastCrew = searchCastCrew;

        buildEntity();
    }

    @Override
    protected void buildXmlChildren( XmlSerializer serializer ) throws IOException
    {
        // Each flag becomes 1 when set and 0 otherwise, so a null flag counts as off.
        Integer searchT = searchTitle != null && searchTitle.booleanValue() ? 1 : 0;
        Integer searchCh = searchChannel != null && searchChannel.booleanValue() ? 1 : 0;
        Integer searchCC = searchCastCrew != null && searchCastCrew.booleanValue() ? 1 : 0;

        // The digits join in title, channel, cast/crew order; with title and cast/crew on and
        // channel off the result is "101".
        String searchCategories = searchT.toString() +
                                  searchCh.toString() +
                                  searchCC.toString();

        serializer.startTag( null, ELEM_SEARCH_CATEGORIES );
        serializer.text( searchCategories );
        serializer.endTag( null, ELEM_SEARCH_CATEGORIES );

        // The search string is written as given, and the XmlSerializer escapes any markup
        // characters in it.
        serializer.startTag( null, ELEM_SEARCH_STRING );
        serializer.text( searchString );
        serializer.endTag( null, ELEM_SEARCH_STRING );
    }
}
