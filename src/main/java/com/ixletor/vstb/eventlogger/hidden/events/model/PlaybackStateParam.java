/*
 * A mutable snapshot filled by independent setters, none of which checks or relates values to one
 * another. Numeric and most flag setters take primitives that are boxed into nullable fields, so a
 * field goes from null to a value but can't be cleared; only the String setters and
 * setAudioEnabled accept null.
 */
package com.ixletor.vstb.eventlogger.hidden.events.model;

/**
 * Snapshot of a playback's state for event payloads. Boxed fields stay null, and out of the
 * payload, until their setter runs.
 */
public class PlaybackStateParam {

    /**
     * Each field starts null because the constructor sets nothing, so an unset value is told apart
     * from a real zero or false.
     */
    private Long playbackPosition;
    private Long watchedDuration;
    private Integer progressPercent;
    private Integer variant;
    private Boolean audioEnabled;
    private String selectedAudioName;
    private String selectedAudioLanguage;
    private Boolean closedCaptioningEnabled;
    private String closedCaptioningType;
    private String closedCaptioningLanguage;
    private Boolean subtitleEnabled;
    private String subtitleName;
    private String subtitleLanguage;
    private String subtitleType;

    public PlaybackStateParam() {
    }

    /**
     * Takes a primitive long, so a position of 0 is stored as 0, not left null.
     */
    public void setPlaybackPosition(long playbackPosition) {
        this.playbackPosition = playbackPosition;
    }

    public void setWatchedDuration(long watchedDuration) {
        this.watchedDuration = watchedDuration;
    }

    /**
     * Stored as given with no clamping, so 150 stays 150 and -1 stays -1.
     */
    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    /**
     * Unlike the other flag setters this takes a Boolean, so passing null returns the field to
     * unset.
     */
    public void setAudioEnabled(Boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public void setSelectedAudioName(String selectedAudioName) {
        this.selectedAudioName = selectedAudioName;
    }

    public void setSelectedAudioLanguage(String selectedAudioLanguage) {
        this.selectedAudioLanguage = selectedAudioLanguage;
    }

    /**
     * A primitive boolean parameter means this flag can only be set to true or false, never back
     * to null.
     */
    public void setClosedCaptioningEnabled(boolean closedCaptioningEnabled) {
        this.closedCaptioningEnabled = closedCaptioningEnabled;
    }

    public void setClosedCaptioningType(String closedCaptioningType) {
        this.closedCaptioningType = closedCaptioningType;
    }

    public void setClosedCaptioningLanguage(String closedCaptioningLanguage) {
        this.closedCaptioningLanguage = closedCaptioningLanguage;
    }

    /**
     * Like setClosedCaptioningEnabled, takes a primitive, so the flag can't be reset to null once
     * set.
     */
    public void setSubtitleEnabled(boolean subtitleEnabled) {
        this.subtitleEnabled = subtitleEnabled;
    }

    public void setSubtitleName(String subtitleName) {
        this.subtitleName = subtitleName;
    }

    public void setSubtitleLanguage(String subtitleLanguage) {
        this.subtitleLanguage = subtitleLanguage;
    }

    public void setSubtitleType(String subtitleType) {
        this.subtitleType = subtitleType;
    }
}
