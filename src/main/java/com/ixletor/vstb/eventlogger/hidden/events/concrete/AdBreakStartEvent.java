/*
 * Ad event with id 6 and name taken from AD_BREAK_START; its advertising data stays null until
 * setAdvertising is called.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.AdvertisingBaseEvent;

public final class AdBreakStartEvent extends AdvertisingBaseEvent {

    public AdBreakStartEvent() {
        super(VstbEventListEnum.AD_BREAK_START.getEventId(), VstbEventListEnum.AD_BREAK_START.getEventName());
    }
}
