package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 *
 * Implementation of the AddFavoriteSeries request.
 *
 */
public class AddFavoriteSeriesRequest extends MRAPostRequest {

    private static final String ELEM_ADD_FAVORITE_SERIES_REQ = "AddFavoriteSeriesReq";
    private static final String ELEM_SERIES_ID = "SeriesID";

    // The series id of the recording
    private long seriesID;

    /**
     * Creates a new {@link AddFavoriteSeriesRequest} object.
     *
     * @param appServerUri The base url of the application server as set in Settings.
     * @param authToken The authentication token string to use for this API call.
     * @param seriesID The series id of the recording.
     * @throws IOException
     */
    public AddFavoriteSeriesRequest(String appServerUri, String authToken,
            long seriesID) throws IOException {
        // POSTs an AddFavoriteSeriesReq body to appServerUri + "/AddFavoriteSeries".
        super(
                appServerUri + "/AddFavoriteSeries",
                authToken,
                ELEM_ADD_FAVORITE_SERIES_REQ,
                false
        );
        this.seriesID = seriesID;

        // Called after seriesID is assigned so the body includes it.
        buildEntity();
    }

    @Override
    protected void buildXmlChildren(XmlSerializer serializer) throws IOException {
        // A seriesID of 0 is treated as absent. The request is then sent with no SeriesID element.
        if (this.seriesID != 0L) {
            // Add the SeriesID.
            serializer.startTag(null, ELEM_SERIES_ID);
            serializer.text(Long.toString(this.seriesID));
            serializer.endTag(null, ELEM_SERIES_ID);
        }
    }

}
