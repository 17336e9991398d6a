package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Contracts a GetSeriesScheduleReq to be used for GetSeriesSchedule from API.
 */
public class GetSeriesScheduleRequest extends XmlMRAPostRequest {
    public static final String ELEM_SERIES_ID = "SeriesID";
    public static final String ELEM_GET_SERIES_SCHEDULE_REQ = "GetSeriesScheduleReq";
    private Integer seriesID;

    /**
     * @param baseUrl   The base URL
     * @param authToken The auth token.
     * @param seriesID  The series id.
     * @throws IOException Thrown if an error occurs while serializing the request.
     */
    public GetSeriesScheduleRequest(String baseUrl, String authToken, int seriesID) throws IOException {
        // The int is boxed into seriesID, so toString in buildXmlChildren never sees null.
        super(baseUrl + "/GetSeriesSchedule", authToken, ELEM_GET_SERIES_SCHEDULE_REQ, false);
        this.seriesID = seriesID;
        // Runs after seriesID is set, because buildXmlChildren reads it.
        buildEntity();
    }

    @Override
    protected void buildXmlChildren(XmlSerializer serializer) throws IOException {
        serializer.startTag(null, ELEM_SERIES_ID);
        // Sent as a decimal string, e.g. <SeriesID>42</SeriesID>.
        serializer.text(seriesID.toString());
        serializer.endTag(null, ELEM_SERIES_ID);
    }

    @SuppressWarnings("ucd")
    @Override
    public String getApiRequestName() {
        return "GetSeriesSchedule";
    }
}
