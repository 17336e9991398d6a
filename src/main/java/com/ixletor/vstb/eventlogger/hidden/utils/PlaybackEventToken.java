package com.ixletor.vstb.eventlogger.hidden.utils;

import com.ixletor.vstb.eventlogger.hidden.events.model.PlayerInformationParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.PlaybackEventProperties;

import java.util.Date;
import java.util.UUID;

/**
 * Ties the events of one playback together: each event it is attached to gets the playback's UID
 * and, once there is one, the playback's start time.
 */
public class PlaybackEventToken {
    private final String mPlaybackUID;
    private Long mStartTimestamp;

    /**
     * A new playback with a random UID and no start time yet.
     */
    public PlaybackEventToken() {
        this(UUID.randomUUID().toString(), null);
    }

    /**
     * A playback known by the given UID, started at startDate (none if null).
     */
    public PlaybackEventToken(String playbackUID, Date startDate) {
        mPlaybackUID = playbackUID;
        if (startDate != null) {
            mStartTimestamp = startDate.getTime();
        }
    }

    public String getPlaybackUID() {
        return mPlaybackUID;
    }

    /**
     * Takes the current time as the playback's start time.
     */
    public void generateStartTimestamp() {
        mStartTimestamp = System.currentTimeMillis();
    }

    public boolean hasPlaybackTimestamp() {
        return mStartTimestamp != null;
    }

    /**
     * Writes the UID and start time into the event's player information, creating that
     * information when the event has none.
     */
    public void attachPlaybackEventInfo(PlaybackEventProperties event) {
        PlayerInformationParam playerInformation = event.getPlayerInformation();
        if (playerInformation == null) {
            playerInformation = new PlayerInformationParam();
            event.setPlayerInformation(playerInformation);
        }
        playerInformation.setPlaybackUID(mPlaybackUID);
        if (mStartTimestamp != null) {
            playerInformation.setPlaybackStartTimestamp(mStartTimestamp);
        }
    }
}
