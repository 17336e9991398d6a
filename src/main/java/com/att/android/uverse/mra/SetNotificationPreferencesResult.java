/*
 * Reads a SetNotificationPreferencesResp element from a pull parser into per-section enabled flags
 * and lastUpdated stamps. parseTag walks events from the parser's current position. On each
 * NewEPGEpisodes, NewVODEpisodes or NewSportTeams start tag it turns the mode attribute into a
 * Boolean through parseNotificationEnabled and the lastUpdated attribute into a Long through
 * parseLastUpdated. It stops once the closing response tag is seen. The getters return the EPG and
 * VOD flags and all three stamps.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Defines a result class that contains the outputs
 * of the Set Notification Preferences API.
 * <pre>
 * "SetNotificationPreferencesResp" 
 * {
 *   "NewEPGEpisodes" 
 *   {
 *      "mode": "ON",
 *      "lastUpdated": "1234",
 *   },
 *   "NewVODEpisodes" 
 *   {
 *      "mode": "ON",
 *      "lastUpdated": "1234",
 *   }
 * }
 * </pre>
 */
public class SetNotificationPreferencesResult extends XmlMRAResult {

    private static final String TAG = "SetNotificationPreferencesResult";

    /**
     * Element names
     */
    private static final String ELEM_SET_NOTIFICATION_PREFERENCES_RESP = "SetNotificationPreferencesResp";
    
    private static final String ELEM_NEW_EPG_EPISODES = "NewEPGEpisodes";
    private static final String ELEM_NEW_VOD_EPISODES = "NewVODEpisodes";
    private static final String ELEM_NEW_TEAMS = "NewSportTeams";

    /**
     * Attribute names
     */
    private static final String ATTR_LAST_UPDATED = "lastUpdated";

    private static final String ATTR_MODE = "mode";
    private static final String ATTR_MODE_ON = "ON";

    /**
     * Class variables
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Each stamp defaults to 0 and keeps its previous value if the matching element is absent or
     * its lastUpdated attribute does not parse.
     */
    private long lastUpdatedEPG;
    private long lastUpdatedVOD;
    private long lastUpdatedTeams;

    /**
     * These boxed flags stay null until the matching element is seen, so a missing section can be
     * told apart from one whose mode is not ON.
     */
    private Boolean newEPGEpisodeEnabled;
    private Boolean newVODEpisodeEnabled;
    private Boolean newTeamEnabled;

    /**
     * Constructor
     */
    public SetNotificationPreferencesResult() {
        super(ELEM_SET_NOTIFICATION_PREFERENCES_RESP);
    }

    @Override
    public void parseTag(XmlPullParser xpp) throws IOException, XmlPullParserException {
        int eventType = xpp.getEventType();
        // Every branch reassigns this before reading it, so one section's stamp never carries over
        // into another.
        Long lastUpdated = null;
        boolean done = false;
        // The loop ends at the end of the document or after the closing response tag, and it skips
        // text, other end tags and start tags with other names.
        while (eventType != XmlPullParser.END_DOCUMENT && !done) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = xpp.getName();
                    if(name.equals(ELEM_NEW_EPG_EPISODES)) {
                        // For example, mode "on" with lastUpdated "1234" sets this flag to true
                        // and lastUpdatedEPG to 1234.
                        newEPGEpisodeEnabled = parseNotificationEnabled(xpp.getAttributeValue(null, ATTR_MODE));
                        lastUpdated = parseLastUpdated(xpp.getAttributeValue(null, ATTR_LAST_UPDATED));

                        // A failed parse returns null, which leaves the earlier stamp in place
                        // instead of resetting it to 0.
                        if(lastUpdated != null) {
                            lastUpdatedEPG = lastUpdated;
                        }    
                    } else if(name.equals(ELEM_NEW_VOD_EPISODES)) {
                        newVODEpisodeEnabled = parseNotificationEnabled(xpp.getAttributeValue(null, ATTR_MODE));
                        lastUpdated = parseLastUpdated(xpp.getAttributeValue(null, ATTR_LAST_UPDATED));

                        if(lastUpdated != null) {
                            lastUpdatedVOD = lastUpdated;
                        }    
                    } else if(name.equals(ELEM_NEW_TEAMS)) {
                        newTeamEnabled = parseNotificationEnabled(xpp.getAttributeValue(null, ATTR_MODE));
                        lastUpdated = parseLastUpdated(xpp.getAttributeValue(null, ATTR_LAST_UPDATED));

                        if(lastUpdated != null) {
                            lastUpdatedTeams = lastUpdated;
                        }    
                    }
                    
                    break;
                case XmlPullParser.END_TAG:
                    // Only the response's own closing tag ends the loop, and the closing tags of
                    // the section elements do not.
                    done = xpp.getName().equals(ELEM_SET_NOTIFICATION_PREFERENCES_RESP);
                    break;
            }
            // This still runs once after the closing tag matches, so the parser is left on the
            // event after it.
            eventType = xpp.next();
        }
    }

    /**
     * Parse a lastUpdated value from a String.
     * @param string the string to parse
     * @return a Long representation
     */
    private Long parseLastUpdated(String string) {
        // Long.parseLong throws NumberFormatException for null, empty or non-numeric input, a
        // missing attribute included, and each such case is logged and returns null; for example,
        // "1234" gives 1234 and "12a" gives null.
        Long lastUpdated = null;
        try {
            lastUpdated = Long.parseLong(string);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Unable to parse " + string + " as a long", e);
        }
        return lastUpdated;
    }
    
    /**
     * This general method parses enabled tags.
     * @param mode the mode attribute value to parse
     * @return whether the mode is ON
     */
    private Boolean parseNotificationEnabled(String mode) {
        // compareToIgnoreCase returns 0 only for a string equal to ON ignoring case, so "ON" and
        // "on" give true and "OFF" gives false.
        return ATTR_MODE_ON.compareToIgnoreCase(mode) == 0;
    }

    public long getLastUpdatedEPG() {
        return lastUpdatedEPG;
    }

    public void setLastUpdatedEPG(long lastUpdated) {
        this.lastUpdatedEPG = lastUpdated;
    }

    public long getLastUpdatedVOD() {
        return lastUpdatedVOD;
    }

    public long getLastUpdatedTeams() {
        return lastUpdatedTeams;
    }

    public void setLastUpdatedVOD(long lastUpdated) {
        this.lastUpdatedVOD = lastUpdated;
    }
    
    public Boolean getNewVODEpisodeEnabled() {
        return newVODEpisodeEnabled;
    }

    public void setNewVODEpisodeEnabled(Boolean newVODEpisodeEnabled) {
        this.newVODEpisodeEnabled = newVODEpisodeEnabled;
    }

    public Boolean getNewEPGEpisodeEnabled() {
        return newEPGEpisodeEnabled;
    }

    public void setNewEPGEpisodeEnabled(Boolean newEpisodeEnabled) {
        this.newEPGEpisodeEnabled = newEpisodeEnabled;
    }
}
