/*
 * A DrmBaseEvent whose id and name the constructor takes from the DRM_LICENSE_RETRIEVED entry of
 * VstbEventListEnum; it adds no fields of its own.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.DrmBaseEvent;

public final class DrmLicenseRetrievedEvent extends DrmBaseEvent {

    public DrmLicenseRetrievedEvent() {
        super(VstbEventListEnum.DRM_LICENSE_RETRIEVED.getEventId(), VstbEventListEnum.DRM_LICENSE_RETRIEVED.getEventName());
    }
}
