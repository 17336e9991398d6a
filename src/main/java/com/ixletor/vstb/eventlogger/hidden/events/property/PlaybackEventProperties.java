/*
 * The accessor contract for events that carry playback data: the event id plus get and set for
 * playback state and player information.
 */
package com.ixletor.vstb.eventlogger.hidden.events.property;

import com.ixletor.vstb.eventlogger.hidden.events.model.PlaybackStateParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.PlayerInformationParam;

/**
 * Properties of an event that describes a playback.
 */
public interface PlaybackEventProperties {

    /**
     * Lets code that only holds this interface read the event id.
     */
    int getEventId();

    PlaybackStateParam getPlaybackState();

    void setPlaybackState(PlaybackStateParam playbackState);

    /**
     * PlaybackEventToken calls this and, on null, creates and sets a new PlayerInformationParam
     * before writing the playback UID into it.
     */
    PlayerInformationParam getPlayerInformation();

    void setPlayerInformation(PlayerInformationParam playerInformation);
}
