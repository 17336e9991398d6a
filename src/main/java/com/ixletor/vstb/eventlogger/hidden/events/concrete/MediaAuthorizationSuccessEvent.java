/*
 * Media authorization success event built from its list entry's id and name. It adds no fields or
 * checks of its own, so its validation result is exactly that of the DRM base event.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.DrmBaseEvent;

public final class MediaAuthorizationSuccessEvent extends DrmBaseEvent {

    public MediaAuthorizationSuccessEvent() {
        super(VstbEventListEnum.MEDIA_AUTH_SUCCESS.getEventId(), VstbEventListEnum.MEDIA_AUTH_SUCCESS.getEventName());
    }


    @Override
    public final boolean validateRequiredData() {

        boolean isValid = super.validateRequiredData();
        if(!isValid)
            return false;

        return true;
    }
}
