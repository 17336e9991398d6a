package com.ixletor.vstb.eventlogger.hidden.events.property;

import com.ixletor.vstb.eventlogger.hidden.events.model.AdvertisingParam;

/**
 * Properties of an event that describes an ad.
 */
public interface AdvertisingEventProperties {

    AdvertisingParam getAdvertising();

    void setAdvertising(AdvertisingParam advertising);
}
