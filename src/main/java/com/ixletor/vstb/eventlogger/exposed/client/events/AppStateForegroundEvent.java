/*
 * Foreground app-state event that takes its id (2) and name from APP_STATE_FOREGROUND and declares
 * no data of its own.
 */
package com.ixletor.vstb.eventlogger.exposed.client.events;

import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;
import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;

/**
 * Reported when the application moves to the foreground.
 */
public final class AppStateForegroundEvent extends VstbBaseEvent {

    public AppStateForegroundEvent() {
        super(VstbEventListEnum.APP_STATE_FOREGROUND.getEventId(), VstbEventListEnum.APP_STATE_FOREGROUND.getEventName());
    }
}
