package com.akamai.media;

/**
 * Receives the events of a VideoPlayerView (VideoPlayerView.PLAYER_EVENT_TYPE_* codes).
 * Returning true lets the player's container handle the event too.
 */
public interface IPlayerEventsListener {

    boolean onPlayerEvent(int eventType);

    boolean onPlayerExtendedEvent(int eventType, int arg1, int arg2);
}
