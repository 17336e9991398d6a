/*
 * A plain VstbBaseEvent whose id and name come from the APP_START entry of VstbEventListEnum; it
 * adds no fields.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;

public final class VstbLibraryStartEvent extends VstbBaseEvent {

    public VstbLibraryStartEvent() {
        super(VstbEventListEnum.APP_START.getEventId(), VstbEventListEnum.APP_START.getEventName());
    }
}
