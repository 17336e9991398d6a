package com.ixletor.vstb.exposed.model.core;

import org.json.JSONObject;

/**
 * The session a device registration opened.
 */
public interface DeviceSession {

    /**
     * @return when the session was created, in milliseconds.
     */
    long getTimestamp();

    String getDeviceSessionId();

    JSONObject getDRMAttributes();

    JSONObject getExtendedAttributes();

    JSONObject getEventReportingConfiguration();

    JSONObject getImageResizerConfiguration();
}
