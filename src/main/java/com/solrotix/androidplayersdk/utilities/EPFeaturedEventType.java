/*
 * Featured event kinds whose toString returns the lowercase string, not the constant name.
 */
package com.solrotix.androidplayersdk.utilities;

public enum EPFeaturedEventType {
    LINEAR("linear"),
    VOD("vod");

    private String event;

    EPFeaturedEventType(String eventStr) {
        this.event = eventStr;
    }

    @Override
    public String toString() {
        return event;
    }

}
