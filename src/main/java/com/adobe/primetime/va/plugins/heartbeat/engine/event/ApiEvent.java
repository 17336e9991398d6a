/*
 * Names the internal API event types as string constants and wraps one of them, with optional
 * data, in an Event subclass. Callers pass one of these constants as the type when building an
 * ApiEvent.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.event;

import com.adobe.primetime.core.radio.Event;

/**
 * 
 * Types of Internal API events.
 * 
 * 
 */
public class ApiEvent extends Event {

    /**
     * Playback state changes: play, buffering, seeking, bitrate switches and pause.
     */
    public static final String API_PLAY             = "api_play";
    public static final String API_BUFFER_START     = "api_buffer_start";
    public static final String API_SEEK_START       = "api_seek_start";
    public static final String API_SEEK_COMPLETE    = "api_seek_complete";
    public static final String API_BITRATE_CHANGE   = "api_bitrate_change";
    public static final String API_PAUSE            = "api_pause";

    /**
     * Chapter boundaries and the end of the whole video.
     */
    public static final String API_CHAPTER_START    = "api_chapter_start";
    public static final String API_CHAPTER_COMPLETE = "api_chapter_complete";
    public static final String API_VIDEO_COMPLETE   = "api_video_complete";

    /**
     * Ad break boundaries.
     */
    public static final String API_AD_START         = "api_ad_start";
    public static final String API_AD_COMPLETE      = "api_ad_complete";


    /**
     * Configuration and the video session lifecycle: load, unload and start.
     */
    public static final String API_CONFIG = "api_config";
    public static final String API_VIDEO_LOAD       = "api_video_load";
    public static final String API_VIDEO_UNLOAD     = "api_video_unload";
    public static final String API_VIDEO_START      = "api_video_start";

    /**
     * Errors reported by the caller, kept apart from errors raised inside the tracking code.
     */
    public static final String API_TRACK_ERROR      = "api_track_error";
    public static final String API_TRACK_INTERNAL_ERROR = "api_track_internal_error";

    /**
     * Construct an ApiEvent object of the given type
     * 
     * @param type
     */
    public ApiEvent(String type) {
        // The type string is passed to Event unchanged and is not checked against the constants
        // above.
        super(type);
    }

    /**
     * Construct an ApiEvent of the given type and with the event data.
     * 
     * @param type
     * @param data
     */
    public ApiEvent(String type, Object data) {
        super(type, data);
    }
}
