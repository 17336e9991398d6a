/*
 * Event categories, each paired with the lowercase string that getEventStr returns.
 */
package com.solrotix.androidplayersdk.utilities;

public enum EPEventType {
    LIVE("live"),
    REPLAY("replay"),
    UPCOMING("upcoming"),
    STREAM("stream");

    private String event;

    EPEventType(String eventStr) {
        this.event = eventStr;
    }

    public String getEventStr() {
        return event;
    }
}
