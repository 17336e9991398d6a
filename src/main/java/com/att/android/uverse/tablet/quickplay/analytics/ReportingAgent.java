/*
 * Defines the contract for analytics sinks: three log methods take integer action codes and a map
 * of attributes keyed by AttributeKey. Each IntDef annotation groups one family of codes. Codes
 * restart at 0 in each family, so a number's meaning depends on which method and family it is used
 * with.
 */
package com.att.android.uverse.tablet.quickplay.analytics;

import androidx.annotation.IntDef;

import java.util.Map;

/**
 * Reporting agents are used to take in interactions with the library
 * and use it for analytics tracking.
 */
public interface ReportingAgent
{
    //region Actions
    int ACTION_PREPARING = 0;
    /**
     * Consumption actions for logConsumptionAction; the reporter sends these for both streaming
     * and ad sessions.
     */
    int ACTION_PREPARED = 1;
    int ACTION_STARTED = 2;
    int ACTION_PAUSED = 3;
    int ACTION_RESUMED = 4;
    int ACTION_PROGRESS = 5;
    int ACTION_FINISHED = 6;
    int ACTION_INTERRUPTED = 7;
    //endregion

    //region Extended Actions
    int EXT_ACTION_MEDIA_AUTHORIZED = 0;
    /**
     * Extended codes overlap the consumption codes numerically, so they are valid only with
     * logExtendedConsumptionAction.
     */
    int EXT_ACTION_BUFFERING_STATE_CHANGE = 1;
    int EXT_ACTION_SEEKING_STATE_CHANGE = 2;
    int EXT_ACTION_AUDIO_TRACK_CHANGE = 3;
    int EXT_ACTION_CC_TRACK_CHANGE = 4;
    int EXT_ACTION_SUBTITLE_TRACK_CHANGE = 5;
    int EXT_ACTION_TIME_METADATA_AVAILABLE = 6;
    int EXT_ACTION_STREAMING_VARIANT_CHANGED = 7;
    int EXT_ACTION_AD_SESSION_START = 8;
    int EXT_ACTION_AD_SESSION_END = 9;
    //endregion

    //region Actions Applied to Library
    int LIBRARY_ACTION_STARTING = 0;
    /**
     * Library codes, used with logLibraryAction.
     */
    int LIBRARY_ACTION_STARTED = 1;
    int LIBRARY_ACTION_START_INTERRUPTED = 2;
    //endregion

    //region Consumption Types
    int CONSUMPTION_PLAYBACK_STREAMING = 0;
    /**
     * The session type passed first to each consumption log method; the reporter uses STREAMING
     * for main content and AD for ads.
     */
    int CONSUMPTION_PLAYBACK_LOCAL = 1;
    int CONSUMPTION_PLAYBACK_AD = 2;
    int CONSUMPTION_DOWNLOAD = 3;
    //endregion

    @IntDef(open = true, value = {ACTION_PREPARING, ACTION_PREPARED, ACTION_STARTED,
            ACTION_PAUSED, ACTION_RESUMED, ACTION_PROGRESS, ACTION_FINISHED, ACTION_INTERRUPTED})
    @interface ConsumptionAction {}

    /**
     * open = true lets lint accept values outside the listed set.
     */
    @IntDef(open = true, value = {EXT_ACTION_MEDIA_AUTHORIZED, EXT_ACTION_BUFFERING_STATE_CHANGE,
            EXT_ACTION_SEEKING_STATE_CHANGE, EXT_ACTION_AUDIO_TRACK_CHANGE,
            EXT_ACTION_CC_TRACK_CHANGE, EXT_ACTION_SUBTITLE_TRACK_CHANGE,
            EXT_ACTION_TIME_METADATA_AVAILABLE, EXT_ACTION_STREAMING_VARIANT_CHANGED,
            EXT_ACTION_AD_SESSION_START, EXT_ACTION_AD_SESSION_END})
    @interface ExtendedConsumptionAction {}

    @IntDef(open = true, value = {LIBRARY_ACTION_STARTING, LIBRARY_ACTION_STARTED,
            LIBRARY_ACTION_START_INTERRUPTED})
    @interface LibraryAction {}

    @IntDef(open = true, value = {CONSUMPTION_PLAYBACK_STREAMING, CONSUMPTION_PLAYBACK_LOCAL,
            CONSUMPTION_PLAYBACK_AD, CONSUMPTION_DOWNLOAD})
    @interface ConsumptionType {}

    /**
     * In the reporter, ACTION_UTC_TIME holds a long wall-clock timestamp and TRUTH_VALUE_BOOL
     * holds a boolean buffering or seeking flag.
     */
    enum AttributeKey
    {
        ATTRIB_KEY_PLAYBACK_SESSION_INFO_OBJ,
        ATTRIB_KEY_TRUTH_VALUE_BOOL,
        ATTRIB_KEY_ERROR_INFO,
        ATTRIB_KEY_ACTION_UTC_TIME,
        ATTRIB_KEY_AD_PLAYBACK_SESSION_INFO_OBJ,
        ATTRIB_KEY_CONTENT_METADATA_OBJ,
    }

    /**
     * For actions applied to the library itself.
     */
    void logLibraryAction(@LibraryAction int actionType,
                          Map<AttributeKey, ?> metaDataList);

    /**
     * For the SDK being used to consume content.
     */
    void logConsumptionAction(@ConsumptionType int sessionType,
                              @ConsumptionAction int actionType,
                              Map<AttributeKey, ?> metaDataList);

    /**
     * Takes the same attribute map as logConsumptionAction, but the codes come from the extended
     * family.
     */
    void logExtendedConsumptionAction(@ConsumptionType int sessionType,
                              @ExtendedConsumptionAction int actionType,
                              Map<AttributeKey, ? extends Object> metaDataList);
}
