/*
 * Ad event with id 7 and name taken from AD_BREAK_COMPLETE; its advertising data stays null until
 * setAdvertising is called.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.AdvertisingBaseEvent;

public final class AdBreakCompleteEvent extends AdvertisingBaseEvent {

    public AdBreakCompleteEvent() {
        super(VstbEventListEnum.AD_BREAK_COMPLETE.getEventId(), VstbEventListEnum.AD_BREAK_COMPLETE.getEventName());
    }
}
