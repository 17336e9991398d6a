/*
 * Background app-state event that takes its id (3) and name from APP_STATE_BACKGROUND and declares
 * no data of its own.
 */
package com.ixletor.vstb.eventlogger.exposed.client.events;

import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;
import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;

/**
 * Reported when the application moves to the background.
 */
public final class AppStateBackgroundEvent extends VstbBaseEvent {

    public AppStateBackgroundEvent() {
        super(VstbEventListEnum.APP_STATE_BACKGROUND.getEventId(), VstbEventListEnum.APP_STATE_BACKGROUND.getEventName());
    }
}
