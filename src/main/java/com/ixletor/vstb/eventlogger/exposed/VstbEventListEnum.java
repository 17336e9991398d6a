/*
 * Gives each reported event a fixed numeric id, 1 to 35 in declaration order, and uses the
 * constant's name() as its event name. Event classes pass both values to their base constructor,
 * so renaming a constant changes the name sent and changing a number changes the id sent.
 */
package com.ixletor.vstb.eventlogger.exposed;

/**
 * Every event the library reports, with its id. An event's name is its constant's name.
 */
public enum VstbEventListEnum {
    APP_START(1),
    APP_STATE_FOREGROUND(2),
    APP_STATE_BACKGROUND(3),
    ERROR(4),
    MEDIA_AUTH_SUCCESS(5),
    AD_BREAK_START(6),
    AD_BREAK_COMPLETE(7),
    AD_PLAYBACK_START(8),
    AD_PLAYBACK_PROGRESS(9),
    AD_PLAYBACK_COMPLETE(10),
    DOWNLOAD_START(11),
    DOWNLOAD_PAUSE(12),
    DOWNLOAD_RESUME(13),
    DOWNLOAD_SUSPEND(14),
    DOWNLOAD_COMPLETE(15),
    DOWNLOAD_MANUAL_DELETE(16),
    DRM_LICENSE_REQUEST(17),
    DRM_LICENSE_RETRIEVED(18),
    PLAYBACK_PREPARE(19),
    PLAYBACK_START(20),
    PLAYBACK_PAUSE(21),
    PLAYBACK_RESUME(22),
    PLAYBACK_TIME(23),
    PLAYBACK_PROGRESS(24),
    PLAYBACK_SEEK_START(25),
    PLAYBACK_SEEK_COMPLETE(26),
    PLAYBACK_BUFFERING_START(27),
    PLAYBACK_BUFFERING_COMPLETE(28),
    PLAYBACK_SETTINGS_UPDATE(29),
    PLAYBACK_VARIANT_CHANGE(30),
    PLAYBACK_EXTERNAL_VIEWING_START(31),
    PLAYBACK_EXTERNAL_VIEWING_END(32),
    PROXY_CLIENT_SESSION_STARTING(33),
    PROXY_CLIENT_SESSION_STARTED(34),
    PROXY_CLIENT_SESSION_ENDED(35);

    /**
     * Ids are written by hand, not taken from ordinal(); here each equals ordinal() + 1, and
     * nothing checks a new id against the existing ones for duplicates.
     */
    private final int eventId;

    VstbEventListEnum(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }

    /**
     * name() is final on enums, so the result always matches the constant exactly, for example
     * AD_BREAK_START.
     */
    public String getEventName() {
        return name();
    }
}
