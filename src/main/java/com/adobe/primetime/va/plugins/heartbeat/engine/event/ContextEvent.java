package com.adobe.primetime.va.plugins.heartbeat.engine.event;

import com.adobe.primetime.core.radio.Event;

/**
 * 
 * Types of context based events.
 * 
 * 
 */
public class ContextEvent extends Event {

    /**
     * Constructs a ContextEvent of the given {@code type}
     * 
     * @param type
     */
    public ContextEvent(String type) {
        super(type);
    }

    /**
     * Constructs a ContextEvent of the given {@code type} and with the
     * associated {@code data}.
     * 
     * @param type
     * @param data
     */
    public ContextEvent(String type, Object data) {
        super(type, data);
    }

    /**
     * This is the only type this class defines, but the constructors accept any type string.
     */
    public static final String CONTEXT_DATA_AVAILABLE = "context_data_available";
}
