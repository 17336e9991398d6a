package com.adobe.primetime.va.plugins.heartbeat.engine.event;

import com.adobe.primetime.core.radio.Event;

/**
 * 
 * Types of network based events.
 * 
 * 
 */
public class NetworkEvent extends Event {

    /**
     * Constructs a NetworkEvent of the given {@code type}
     * 
     * @param type
     */
    public NetworkEvent(String type) {
        super(type);
    }

    /**
     * Constructs a NetworkEvent of the given {@code type} and with the
     * associated {@code data}.
     * 
     * @param type
     * @param data
     */
    public NetworkEvent(String type, Object data) {
        super(type, data);
    }

    /**
     * This is the only type this class defines, but the constructors accept any type string.
     */
    public static final String NETWORK_CHECK_STATUS_COMPLETE = "network_check_status_complete";
}
