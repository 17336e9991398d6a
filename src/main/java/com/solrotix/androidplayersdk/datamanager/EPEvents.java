/*
 * Plain data holder for one catalog event, filled only by fromJson from one element of the
 * service's events array and read through getters. EPCatalogManager keys events by getEventId and
 * filters them on getNetworkId, getSportId and getType. All fields are strings except the seek
 * offset, which keeps the whole object Serializable.
 */
package com.solrotix.androidplayersdk.datamanager;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One event (airing) of the catalog, read from the service's JSON.
 */
public class EPEvents implements Serializable {
    private String airingId;
    private String eventId;
    private String eventName;
    private String eventDescription;
    private String showName;
    private String type;
    private String normalizedType;
    private String networkId;
    private String networkName;
    private String sport;
    private String sportId;
    private String league;
    private String leagueName;
    private String programingCode;
    private String parentalRating;
    private String startTime;
    private String endTime;
    private String broadcastStartDate;
    private String imageSmall;
    private String imageMedium;
    private String imageLarge;
    private long seekInSecond;

    /**
     * Every key is optional: a missing key leaves the field null, or 0 for seekInSecond, so
     * callers must expect nulls from any getter. org.json converts non-string values, so a numeric
     * eventId of 42 becomes the string "42".
     */
    public static EPEvents fromJson(JSONObject json) {
        EPEvents event = new EPEvents();
        event.airingId = json.optString("airingId", null);
        event.eventId = json.optString("eventId", null);
        event.eventName = json.optString("eventName", null);
        event.eventDescription = json.optString("eventDescription", null);
        event.showName = json.optString("showName", null);
        event.type = json.optString("type", null);
        event.normalizedType = json.optString("normalizedType", null);
        event.networkId = json.optString("networkId", null);
        event.networkName = json.optString("networkName", null);
        event.sport = json.optString("sport", null);
        event.sportId = json.optString("sportId", null);
        event.league = json.optString("league", null);
        event.leagueName = json.optString("leagueName", null);
        event.programingCode = json.optString("programingCode", null);
        event.parentalRating = json.optString("parentalRating", null);
        event.startTime = json.optString("startTime", null);
        event.endTime = json.optString("endTime", null);
        event.broadcastStartDate = json.optString("broadcastStartDate", null);
        event.imageSmall = json.optString("imageSmall", null);
        event.imageMedium = json.optString("imageMedium", null);
        event.imageLarge = json.optString("imageLarge", null);
        // optLong also accepts a numeric string, so "90" gives 90; anything unparseable gives 0.
        event.seekInSecond = json.optLong("seekInSecond", 0);
        return event;
    }

    public String getAiringId() {
        return airingId;
    }

    /**
     * Key of the catalog's event map, so two events with the same id cannot both be held.
     */
    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public String getShowName() {
        return showName;
    }

    /**
     * Raw type string, which the catalog compares case-insensitively with an event type's string.
     */
    public String getType() {
        return type;
    }

    public String getNormalizedType() {
        return normalizedType;
    }

    /**
     * Matched against a channel's network code when events are selected per channel.
     */
    public String getNetworkId() {
        return networkId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getSport() {
        return sport;
    }

    /**
     * Matched against a sport's id when events are selected per sport.
     */
    public String getSportId() {
        return sportId;
    }

    public String getLeague() {
        return league;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getprogramingCode() {
        return programingCode;
    }

    public String getParentalRating() {
        return parentalRating;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getBroadcastStartDate() {
        return broadcastStartDate;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getImageMedium() {
        return imageMedium;
    }

    public String getImageLarge() {
        return imageLarge;
    }

    /**
     * Seconds; 0 when the JSON had no value.
     */
    public long getSeekInSecond() {
        return seekInSecond;
    }
}
