package com.att.astb.lib.ui;

/**
 * EventBus event: the login screen shows the error with this code.
 */
public class ErrorEventObject {
    private final String eventMessage;

    public ErrorEventObject(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public String getEventMessage() {
        return eventMessage;
    }
}
