package com.ixletor.vstb.eventlogger.hidden.events.base;

import com.ixletor.vstb.eventlogger.hidden.events.model.AdvertisingParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.AdvertisingEventProperties;

/**
 * Ad event: the DRM event data plus the advertising parameter, which stays null until it is set.
 */
public abstract class AdvertisingBaseEvent extends DrmBaseEvent implements AdvertisingEventProperties
{
    private AdvertisingParam advertising;

    public AdvertisingBaseEvent(int eventId, String value) {
        super(eventId, value);
    }

    @Override
    public AdvertisingParam getAdvertising() {
        return advertising;
    }

    @Override
    public void setAdvertising(AdvertisingParam advertising) {
        this.advertising = advertising;
    }
}
