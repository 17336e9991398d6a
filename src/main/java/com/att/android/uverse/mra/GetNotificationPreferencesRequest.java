/*
 * Builds the XML POST body for the GetNotificationPreferences call, sending one lastUpdated
 * timestamp each for the EPG, VOD and sports-team preference groups. The constructor passes false
 * to the superclass and calls buildEntity only after it stores the three timestamps that
 * buildXmlChildren writes.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Contracts a GetNotificationPreferencesReq to be used for GetNotificationPreferences from API.
 */
public class GetNotificationPreferencesRequest extends XmlMRAPostRequest {

    private static final String ELEM_GET_NOTIFICATION_PREFERENCES_REQUEST = "GetNotificationPreferencesReq";
    private static final String ELEM_PREFERENCES = "Preferences";
    private static final String ELEM_PREFERENCES_EPG = "NewEPGEpisodes";
    private static final String ELEM_PREFERENCES_VOD = "NewVODEpisodes";
    private static final String ELEM_PREFERENCES_TEAMS = "NewSportTeams";
    private static final String NOTIFICATION_PREFERENCES_URL = "/GetNotificationPreferences";
    private static final String ATTR_LAST_UPDATED = "lastUpdated";

    private long lastUpdatedEPG;
    private long lastUpdatedVOD;
    private long lastUpdatedTeams;

    /**
     * Request for getting notification Preferences
     *
     * @param baseUrl      base Url.
     * @param authToken   The auth token.
     * @param lastUpdatedEPG lastUpdatedEPG.
     * @param lastUpdatedVOD lastUpdatedVOD.
     * @param lastUpdatedTeams lastUpdatedTeams.
     * @throws IOException
     *             Thrown if an error occurs while serializing the request.
     */
    public GetNotificationPreferencesRequest(String baseUrl, String authToken, long lastUpdatedEPG, long lastUpdatedVOD, long lastUpdatedTeams) throws IOException {
        // The endpoint is baseUrl followed by /GetNotificationPreferences.
        super(baseUrl + NOTIFICATION_PREFERENCES_URL, authToken, ELEM_GET_NOTIFICATION_PREFERENCES_REQUEST,
                false);

        this.lastUpdatedEPG = lastUpdatedEPG;
        this.lastUpdatedVOD = lastUpdatedVOD;
        this.lastUpdatedTeams = lastUpdatedTeams;

        // Runs last so that all three timestamp fields are set before the body is built.
        buildEntity();
    }


    @Override
    protected void buildXmlChildren(XmlSerializer serializer) throws IOException {

        // Writes a Preferences element holding three empty child elements, each carrying a
        // lastUpdated attribute. Each long becomes its decimal text through string concatenation,
        // so 0 is sent as "0".
        serializer.startTag(null, ELEM_PREFERENCES);
        serializer.startTag(null, ELEM_PREFERENCES_EPG);
        serializer.attribute(null, ATTR_LAST_UPDATED, lastUpdatedEPG + "");
        serializer.endTag(null, ELEM_PREFERENCES_EPG);
        serializer.startTag(null, ELEM_PREFERENCES_VOD);
        serializer.attribute(null, ATTR_LAST_UPDATED, lastUpdatedVOD + "");
        serializer.endTag(null, ELEM_PREFERENCES_VOD);
        serializer.startTag(null, ELEM_PREFERENCES_TEAMS);
        serializer.attribute(null, ATTR_LAST_UPDATED, lastUpdatedTeams + "");
        serializer.endTag(null, ELEM_PREFERENCES_TEAMS);
        serializer.endTag(null, ELEM_PREFERENCES);
    }

    @Override
    public String getApiRequestName() {
        // Drops the leading slash, so the name is "GetNotificationPreferences".
        return NOTIFICATION_PREFERENCES_URL.substring(1);
    }
}
