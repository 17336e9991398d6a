package com.adobe.primetime.va.plugins.heartbeat.engine.event;

import com.adobe.primetime.core.radio.Event;

/**
 * 
 * Types of Clock based events.
 * 
 * 
 */
public class ClockEvent extends Event {

    /**
     * These type strings are upper-case and equal to their constant names. There are two groups,
     * tracking and check status, each with enable, tick and disable.
     */
    public static final String CLOCK_TRACKING_ENABLE  = "CLOCK_TRACKING_ENABLE";
    public static final String CLOCK_TRACKING_TICK    = "CLOCK_TRACKING_TICK";
    public static final String CLOCK_TRACKING_DISABLE = "CLOCK_TRACKING_DISABLE";

    /**
     * Only the check-status group has a settings type.
     */
    public static final String CLOCK_CHECK_STATUS_GET_SETTINGS  = "CLOCK_CHECK_STATUS_GET_SETTINGS";
    public static final String CLOCK_CHECK_STATUS_TICK  = "CLOCK_CHECK_STATUS_TICK";
    public static final String CLOCK_CHECK_STATUS_ENABLE  = "CLOCK_CHECK_STATUS_ENABLE";
    public static final String CLOCK_CHECK_STATUS_DISABLE = "CLOCK_CHECK_STATUS_DISABLE";

    /**
     * Creates a ClockEvent of the given type.
     * 
     * @param type
     */
    public ClockEvent(String type) {
        super(type);
    }

    /**
     * Create a ClockEvent of the given type and with the event data.
     * 
     * @param type
     * @param data
     */
    public ClockEvent(String type, Object data) {
        super(type, data);
    }
}
