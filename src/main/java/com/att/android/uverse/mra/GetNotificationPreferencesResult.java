/*
 * Reads the XML reply for GetNotificationPreferences into three lists of settings (EPG series, VOD
 * series and sports teams) and three lastUpdated timestamps. parseTag walks the pull parser one
 * event at a time. On a Series, VODSeries or Teams start tag, it hands the parser to a helper that
 * consumes that element and returns a built settings object. On a NewEPGEpisodes, NewVODEpisodes
 * or NewSportTeams start tag, it reads the lastUpdated attribute. The walk stops at the closing
 * GetNotificationPreferencesResp tag or at the end of the document, and the getters then return
 * the collected lists and timestamps.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.tablet.usecase.notification.EPGNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.TeamNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.VODNotificationSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the XML Response for Get Notification Preferences
 */
public class GetNotificationPreferencesResult extends XmlMRAResult {

    private static final String ELEM_NOTIFICATION_PREFERENCES_RESP = "GetNotificationPreferencesResp";
    private static final String ELEM_SERIES = "Series";
    private static final String ELEM_VOD_SERIES = "VODSeries";
    private static final String ELEM_TEAMS = "Teams";
    private static final String ELEM_ID = "ID";
    private static final String ELEM_TITLE = "Title";
    private static final String ELEM_TEAM_NAME_ID = "NameID";
    private static final String ELEM_SERIES_TITLE = "SeriesTitle";
    private static final String ELEM_VOD_SERIES_ID = "VODSeriesID";
    private static final String ELEM_VOD_NETWORK_ID = "NetworkID";
    private static final String ELEM_TEAM_NAME = "Name";

    private static final String ATTR_LAST_UPDATED = "lastUpdated";

    /**
     * Each timestamp stays 0 when the reply has no matching element.
     */
    private long lastUpdateEPG;
    private long lastUpdateVOD;
    private long lastUpdateTeam;

    private static final String ELEM_NEW_EPG_EPISODES = "NewEPGEpisodes";
    private static final String ELEM_NEW_TEAMS = "NewSportTeams";
    private static final String ELEM_NEW_VOD_EPISODES = "NewVODEpisodes";

    /**
     * The lists start empty and parseTag only appends to them, so parsing twice into one instance
     * accumulates entries.
     */
    private List<EPGNotificationSettings> epgNotificationSettingsList = new ArrayList<>();
    private List<VODNotificationSettings> vodNotificationSettingsList = new ArrayList<>();
    private List<TeamNotificationSettings> teamNotificationSettingsList = new ArrayList<>();

    /**
     * serializable id
     */
    private static final long serialVersionUID = -260991918515725180L;

    /**
     * Default constructor for Get Notification Preferences Result
     */
    public GetNotificationPreferencesResult() {
        super(ELEM_NOTIFICATION_PREFERENCES_RESP);
    }

    @Override
    public void parseTag(XmlPullParser parser) throws IOException,
            XmlPullParserException {

        // Starts from the parser's current event without advancing first, so the tag the parser
        // already sits on is handled too.
        int eventType = parser.getEventType();
        boolean doneParsing = false;

        while (eventType != XmlPullParser.END_DOCUMENT && !doneParsing) {

            switch (eventType) {
                case XmlPullParser.START_TAG:

                    switch (parser.getName()) {
                        case ELEM_SERIES:
                            epgNotificationSettingsList.add(parseEPGNotification(parser, ELEM_SERIES));
                            break;
                        case ELEM_VOD_SERIES:
                            vodNotificationSettingsList.add(parseVODNotification(parser, ELEM_VOD_SERIES));
                            break;
                        case ELEM_TEAMS:
                            teamNotificationSettingsList.add(parseTeamNotification(parser, ELEM_TEAMS));
                            break;
                        case ELEM_NEW_EPG_EPISODES:
                            // Long.parseLong throws NumberFormatException when the attribute is
                            // absent (null) or not numeric; that unchecked exception leaves
                            // parseTag.
                            lastUpdateEPG = Long.parseLong(parser.getAttributeValue(null,
                                    ATTR_LAST_UPDATED));
                            break;
                        case ELEM_NEW_VOD_EPISODES:
                            lastUpdateVOD = Long.parseLong(parser.getAttributeValue(null,
                                    ATTR_LAST_UPDATED));
                            break;
                        case ELEM_NEW_TEAMS:
                            lastUpdateTeam = Long.parseLong(parser.getAttributeValue(null,
                                    ATTR_LAST_UPDATED));
                            break;
                    }

                    break;

                case XmlPullParser.END_TAG:
                    // Only the closing root tag ends the loop; end tags of nested elements are
                    // passed over here.
                    doneParsing = parser.getName().equals(ELEM_NOTIFICATION_PREFERENCES_RESP);
                    break;
            }
            // After a helper returns, the parser sits on that element's end tag, and this call
            // moves past it.
            eventType = parser.next();
        }
    }

    private VODNotificationSettings parseVODNotification(XmlPullParser parser, String elementName) throws
            XmlPullParserException, IOException {
        // The caller in parseTag passes the name it has just matched, so this check only guards
        // other callers.
        if (!parser.getName().equals(elementName)) {
            return null;
        }

        boolean doneParsing = false;
        // Moves off the opening tag so that the loop begins with the element's first child event.
        int eventType = parser.next();
        VODNotificationSettings.VODNotificationSettingsBuilder builder = new VODNotificationSettings.VODNotificationSettingsBuilder();

        while (eventType != XmlPullParser.END_DOCUMENT && !doneParsing) {

            switch (eventType) {
                case XmlPullParser.START_TAG:

                    switch (parser.getName()) {
                        case ELEM_VOD_SERIES_ID:
                            // nextText leaves the parser on the child's end tag. That end tag
                            // fails the elementName test, so the loop keeps going until the
                            // parent's own end tag.
                            builder.setVodSeriesId(parser.nextText());
                            break;
                        case ELEM_SERIES_TITLE:
                            builder.setTitle(parser.nextText());
                            break;
                        case ELEM_VOD_NETWORK_ID:
                            // NetworkID is parsed as an int, so text that is not numeric throws
                            // NumberFormatException.
                            builder.setNetworkId(Integer.parseInt(parser.nextText()));
                            break;
                    }

                    break;

                case XmlPullParser.END_TAG:
                    doneParsing = parser.getName().equals(elementName);
                    break;
            }
            // Once done, the parser is left on this element's end tag for parseTag to step past.
            // Advancing here as well would make parseTag skip one more event, which could be the
            // next sibling's start tag.
            if (!doneParsing) {
                eventType = parser.next();
            }
        }

        return builder.build();
    }

    private EPGNotificationSettings parseEPGNotification(XmlPullParser parser, String elementName) throws XmlPullParserException, IOException {
        if (!parser.getName().equals(elementName)) {
            return null;
        }

        boolean doneParsing = false;
        int eventType = parser.next();
        EPGNotificationSettings.EPGNotificationSettingsBuilder builder = new EPGNotificationSettings.EPGNotificationSettingsBuilder();

        while (eventType != XmlPullParser.END_DOCUMENT && !doneParsing) {

            switch (eventType) {
                case XmlPullParser.START_TAG:

                    String tag = parser.getName();
                    // Only the ID (parsed as an int) and Title children are read; any other child
                    // is skipped.
                    if (tag.equals(ELEM_ID)) {
                        builder.setSeriesId(Integer.parseInt(parser.nextText()));
                    } else if (tag.equals(ELEM_TITLE)) {
                        builder.setTitle(parser.nextText());
                    }

                    break;

                case XmlPullParser.END_TAG:
                    doneParsing = parser.getName().equals(elementName);
                    break;
            }
            if (!doneParsing) {
                eventType = parser.next();
            }
        }

        return builder.build();
    }

    private TeamNotificationSettings parseTeamNotification(XmlPullParser parser, String elementName) throws XmlPullParserException, IOException {
        if (!parser.getName().equals(elementName)) {
            return null;
        }

        boolean doneParsing = false;
        int eventType = parser.next();
        TeamNotificationSettings.TeamNotificationSettingsBuilder builder = new TeamNotificationSettings.TeamNotificationSettingsBuilder();

        while (eventType != XmlPullParser.END_DOCUMENT && !doneParsing) {

            switch (eventType) {
                case XmlPullParser.START_TAG:

                    String tag = parser.getName();
                    // Reads NameID as an int and Name as text; any other child under the element
                    // is ignored.
                    if (tag.equals(ELEM_TEAM_NAME_ID)) {
                        builder.setNameID(Integer.parseInt(parser.nextText()));
                    } else if (tag.equals(ELEM_TEAM_NAME)) {
                        builder.setName(parser.nextText());
                    }

                    break;

                case XmlPullParser.END_TAG:
                    doneParsing = parser.getName().equals(elementName);
                    break;
            }
            if (!doneParsing) {
                eventType = parser.next();
            }
        }

        return builder.build();
    }


    /**
     * Returns the internal list itself, so changes made by the caller show up in this result.
     */
    public List<EPGNotificationSettings> getEPGNotificationSettingsList() {
        return epgNotificationSettingsList;
    }

    public List<VODNotificationSettings> getVODNotificationSettingsList() {
        return vodNotificationSettingsList;
    }

    public List<TeamNotificationSettings> getTeamNotificationSettingsList() {
        return teamNotificationSettingsList;
    }

    public long getLastUpdateEPG() {
        return lastUpdateEPG;
    }

    public long getLastUpdateVOD() {
        return lastUpdateVOD;
    }

    public long getLastUpdateTeam() {
        return lastUpdateTeam;
    }
}
