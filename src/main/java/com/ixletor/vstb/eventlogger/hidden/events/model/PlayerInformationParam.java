package com.ixletor.vstb.eventlogger.hidden.events.model;

/**
 * The player and DRM agent of a playback event, with the ids that tie a playback's events
 * together: the playback's UID and start time, and the UID shared by a task's start and end events.
 */
public class PlayerInformationParam {

    private String playerName;
    private String playerVersion;
    private String agentName;
    private String agentVersion;
    private String playbackUID;
    private Long playbackStartTimestamp;
    private String playbackTaskUID;

    public PlayerInformationParam() {
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }

    public void setPlaybackUID(String playbackUID) {
        this.playbackUID = playbackUID;
    }

    public void setPlaybackStartTimestamp(long playbackStartTimestamp) {
        this.playbackStartTimestamp = playbackStartTimestamp;
    }

    public void setPlaybackTaskUID(String playbackTaskUID) {
        this.playbackTaskUID = playbackTaskUID;
    }
}
