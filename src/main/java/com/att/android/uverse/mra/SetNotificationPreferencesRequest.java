/*
 * Builds the XML body for a POST to the SetNotificationPreferences endpoint, whose path is
 * appended to the base URL. The constructor stores the test flag, three lastUpdated stamps and
 * three settings lists, then calls buildEntity. buildXmlChildren writes a Preferences element
 * holding either a single empty TestMode element or, outside test mode, the EPG, VOD and team
 * sections in that fixed order. Each section helper opens its own element, adds the mode and
 * lastUpdated attributes, writes one child per list entry and closes the element, so the
 * serializer is balanced again after each call.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.tablet.usecase.notification.EPGNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.TeamNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.VODNotificationSettings;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class SetNotificationPreferencesRequest extends XmlMRAPostRequest {

    private static final String ELEM_TEST_NOTIFICATION_REQUEST = "SetNotificationPreferencesReq";
    private static final String TEST_NOTIFICATION_URL = "/SetNotificationPreferences";

    private static final String ELEM_PREFERENCES = "Preferences";

    private static final String ELEM_NEW_EPG_EPISODES = "NewEPGEpisodes";
    private static final String ELEM_SERIES = "Series";
    private static final String ELEM_ID = "ID";

    private static final String ELEM_NEW_VOD_EPISODES = "NewVODEpisodes";
    private static final String ELEM_VOD_SERIES = "VODSeries";
    private static final String ELEM_NETWORK_ID = "NetworkID";
    private static final String ELEM_VOD_SERIES_ID = "VODSeriesID";
    
    private static final String ELEM_NEW_TEAMS = "NewSportTeams";
    private static final String ELEM_TEAMS = "Teams";
    private static final String ELEM_NAME_ID = "NameID";
    
    private static final String ELEM_TEST_MODE = "TestMode";
    
    /**
     * The section helpers write mode as ON for every section they emit.
     */
    private static final String ATTR_MODE = "mode";
    private static final String ATTR_MODE_ON = "ON";
    private static final String ATTR_MODE_OFF = "OFF";

    /**
     * Each section's stamp goes into this attribute as a decimal string, so 1234 becomes "1234".
     */
    private static final String ATTR_LAST_UPDATED = "lastUpdated";    
    
    /**
     * These stamps are copied as given into the matching section's lastUpdated attribute, with no
     * range check, so 0 or negative values are sent unchanged.
     */
    private long lastUpdatedEPG;
    private long lastUpdatedVOD;
    private long lastUpdatedTeams;
    /**
     * When true, no section or list data is sent, only an empty TestMode element inside
     * Preferences.
     */
    private boolean testMode;
    /**
     * Any of these lists may be null, and the matching helper then writes its section with
     * attributes but no children.
     */
    private List<EPGNotificationSettings> epgNotificationSettingsList;
    private List<VODNotificationSettings> vodNotificationSettingsList;
    private List<TeamNotificationSettings> teamNotificationSettingsList;
    
    public SetNotificationPreferencesRequest(
                String baseURL,
                String sessionID,
                boolean testMode,
                long lastUpdatedEPG,
                List<EPGNotificationSettings> epgNotificationSettingsList,
                long lastUpdatedVOD,
                List<VODNotificationSettings> vodNotificationSettingsList,
                long lastUpdatedTeams,
                List<TeamNotificationSettings> teamsNotificationSettingsList)
            throws IOException {

        // The path is joined to baseURL by plain concatenation, so a base ending in "/mra" yields
        // "/mra/SetNotificationPreferences", and a trailing slash on the base would double up.
        super(baseURL + TEST_NOTIFICATION_URL, sessionID, ELEM_TEST_NOTIFICATION_REQUEST, false);
        this.testMode = testMode;
        
        this.lastUpdatedEPG = lastUpdatedEPG;
        this.epgNotificationSettingsList = epgNotificationSettingsList;
        
        this.lastUpdatedVOD = lastUpdatedVOD;
        this.vodNotificationSettingsList = vodNotificationSettingsList;
        
        this.lastUpdatedTeams = lastUpdatedTeams;
        this.teamNotificationSettingsList = teamsNotificationSettingsList;

        // Runs last, after every field that buildXmlChildren reads has been assigned.
        buildEntity();
    }

    @Override
    protected void buildXmlChildren(XmlSerializer xmlSerializer) throws IOException {

        // Preferences wraps both branches, so the body has exactly one Preferences element even in
        // test mode.
        xmlSerializer.startTag(null, ELEM_PREFERENCES);

        // Test mode skips all three sections, so the stamps and lists passed to the constructor
        // are not sent at all.
        if(testMode) {
            xmlSerializer.startTag(null, ELEM_TEST_MODE);
            xmlSerializer.endTag(null, ELEM_TEST_MODE);

        }
        else {
            // Sections are emitted EPG, then VOD, then teams, and each helper closes its own
            // element before the next one starts.
            addEPGChildren(xmlSerializer);
            addVODChildren(xmlSerializer);
            addTeamsChildren(xmlSerializer);
        }

        xmlSerializer.endTag(null, ELEM_PREFERENCES);
    }

    /**
     * Writes NewEPGEpisodes and then one Series element with a nested ID per entry; for example,
     * series ids 7 and 9 give two Series elements holding ID 7 and ID 9.
     */
    private void  addEPGChildren(XmlSerializer xmlSerializer) throws IOException {
        
        xmlSerializer.startTag(null, ELEM_NEW_EPG_EPISODES);
        xmlSerializer.attribute(null, ATTR_MODE, ATTR_MODE_ON);
        // Both attributes have to be added before any child tag or text under NewEPGEpisodes,
        // because XmlSerializer accepts attributes only straight after startTag.
        xmlSerializer.attribute(null, ATTR_LAST_UPDATED, lastUpdatedEPG + "");
        if(epgNotificationSettingsList != null) {
            for(EPGNotificationSettings epgSettings : epgNotificationSettingsList) {
                xmlSerializer.startTag(null, ELEM_SERIES);
                xmlSerializer.startTag(null, ELEM_ID);
                // Concatenating with an empty string turns the series id into text whatever its
                // type is.
                xmlSerializer.text(epgSettings.getSeriesId() + "");
                xmlSerializer.endTag(null, ELEM_ID);
                xmlSerializer.endTag(null, ELEM_SERIES);
            }
        }
        xmlSerializer.endTag(null, ELEM_NEW_EPG_EPISODES);
    }

    /**
     * Each VOD entry becomes a VODSeries element holding NetworkID followed by VODSeriesID, in
     * that order.
     */
    private void  addVODChildren(XmlSerializer xmlSerializer) throws IOException {
        
        xmlSerializer.startTag(null, ELEM_NEW_VOD_EPISODES);
        xmlSerializer.attribute(null, ATTR_MODE, ATTR_MODE_ON);
        xmlSerializer.attribute(null, ATTR_LAST_UPDATED, lastUpdatedVOD + "");
        
        if(vodNotificationSettingsList != null) {
            for(VODNotificationSettings vodSettings : vodNotificationSettingsList) {
                xmlSerializer.startTag(null, ELEM_VOD_SERIES);

                xmlSerializer.startTag(null, ELEM_NETWORK_ID);
                xmlSerializer.text(vodSettings.getNetworkId() + "");
                xmlSerializer.endTag(null, ELEM_NETWORK_ID);

                xmlSerializer.startTag(null, ELEM_VOD_SERIES_ID);
                // The VOD series id is passed straight to text() with no conversion, unlike
                // NetworkID above.
                xmlSerializer.text(vodSettings.getVodSeriesId());
                xmlSerializer.endTag(null, ELEM_VOD_SERIES_ID);

                xmlSerializer.endTag(null, ELEM_VOD_SERIES);
            }
        }
        xmlSerializer.endTag(null, ELEM_NEW_VOD_EPISODES);
    }
    
    /**
     * Has the same shape as the EPG section, and the extra size check means an empty list and a
     * null list both produce NewSportTeams with its attributes and no Teams children.
     */
    private void  addTeamsChildren(XmlSerializer xmlSerializer) throws IOException {
        
        xmlSerializer.startTag(null, ELEM_NEW_TEAMS);
        xmlSerializer.attribute(null, ATTR_MODE, ATTR_MODE_ON);
        xmlSerializer.attribute(null, ATTR_LAST_UPDATED, lastUpdatedTeams + "");
        
        if(teamNotificationSettingsList != null && teamNotificationSettingsList.size() > 0) {
            for(TeamNotificationSettings teamSettings : teamNotificationSettingsList) {
                xmlSerializer.startTag(null, ELEM_TEAMS);

                xmlSerializer.startTag(null, ELEM_NAME_ID);
                // Each Teams element wraps one NameID, so a list of three settings gives three
                // Teams elements.
                xmlSerializer.text(teamSettings.getNameID() + "");
                xmlSerializer.endTag(null, ELEM_NAME_ID);

                xmlSerializer.endTag(null, ELEM_TEAMS);
            }
        }
        xmlSerializer.endTag(null, ELEM_NEW_TEAMS);
    }
    
    @Override
    public String getApiRequestName() {
        return "SetNotificationPreferences";
    }
}
