/*
 * Builds the POST request that searches shows by a cast or crew ID, writing that ID as the single
 * child of the request element.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class SearchShowsWithCastCrewRequest extends MRAPostRequest
{
    private static final String ELEM_SEARCH_SHOWS_WITH_CAST_CREW_REQ = "SearchShowswithCastCrewReq";

    private static final String ELEM_CAST_ID = "CastID";

    private Integer castCrewID;

    public SearchShowsWithCastCrewRequest( String appServerUrl, String authToken, Integer castCrewID ) throws IOException
    {
        super( appServerUrl + "/SearchShowswithCastCrew",
               authToken,
               ELEM_SEARCH_SHOWS_WITH_CAST_CREW_REQ,
               false );

        this.castCrewID = castCrewID;

        buildEntity();
    }

    @Override
    protected void buildXmlChildren( XmlSerializer serializer ) throws IOException
    {
        serializer.startTag( null, ELEM_CAST_ID );

        // The CastID element is written even when the ID is null, in which case it stays empty; an
        // ID of 1234 becomes the text "1234".
        if ( castCrewID != null )
        {
            serializer.text( castCrewID.toString() );
        }

        serializer.endTag( null, ELEM_CAST_ID );
    }
}
