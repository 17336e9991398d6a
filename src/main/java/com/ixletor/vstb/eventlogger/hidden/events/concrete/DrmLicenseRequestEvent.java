/*
 * A DrmBaseEvent whose id and name the constructor takes from the DRM_LICENSE_REQUEST entry of
 * VstbEventListEnum; it adds no fields.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.DrmBaseEvent;

public final class DrmLicenseRequestEvent extends DrmBaseEvent {

    public DrmLicenseRequestEvent() {
        super(VstbEventListEnum.DRM_LICENSE_REQUEST.getEventId(), VstbEventListEnum.DRM_LICENSE_REQUEST.getEventName());
    }
}
