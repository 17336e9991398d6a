package com.ixletor.vstb.exposed.network.process;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.core.DeviceSession;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultDeviceSession implements DeviceSession {

    private final long timestamp;
    private JSONObject drmAttributes;
    private JSONObject eventReportingConfiguration;
    private JSONObject extendedAttributes;
    private String deviceSessionId;

    public DefaultDeviceSession() {
        // The attribute objects start empty, not null.
        this(new JSONObject(), new JSONObject(), new JSONObject());
    }

    public DefaultDeviceSession(JSONObject drmAttributes, JSONObject eventReportingConfiguration,
        JSONObject extendedAttributes) {
        // Each instance gets a new random UUID string as its session id.
        this.deviceSessionId = UUID.randomUUID().toString();
        // Wall-clock milliseconds at construction, fixed for the life of the session.
        this.timestamp = System.currentTimeMillis();
        // These objects are stored by reference and returned as-is by the getters, so changes made
        // by a caller are shared.
        this.drmAttributes = drmAttributes;
        this.eventReportingConfiguration = eventReportingConfiguration;
        this.extendedAttributes = extendedAttributes;
    }

    /**
     * Returns the timestamp at which this {@link com.ixletor.vstb.exposed.model.core.DeviceSession} has been created.
     *
     * @return timestamp at which this {@link com.ixletor.vstb.exposed.model.core.DeviceSession} has been created
     */
    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns the identifier that uniquely represents this device session
     *
     * @return identifier that uniquely represents this device session
     */
    @Override
    public String getDeviceSessionId() {
        return this.deviceSessionId;
    }

    /**
     * Returns an object that contains the DRM configuration JSON data of this session.
     *
     * @return JSON object containing the DRM configuration data
     */
    @Override
    public JSONObject getDRMAttributes() {
        return this.drmAttributes;
    }

    /**
     * Returns an object that contains the extended attributes JSON data of this session.
     *
     * @return JSON object containing the extended attributes JSON data
     */
    @Override
    public JSONObject getExtendedAttributes() {
        return this.extendedAttributes;
    }

    /**
     * Returns an object that contains the event reporting configuration JSON data of this session.
     *
     * @return JSON object containing the event reporting configuration data
     */
    @Override
    public JSONObject getEventReportingConfiguration() {
        return this.eventReportingConfiguration;
    }

    /**
     * Returns an object that contains the image resizer configuration JSON data, with the image resizer disabled.
     *
     * @return new JSON object containing the image resizer configuration data
     */
    @Override
    public JSONObject getImageResizerConfiguration() {
        // A new object is built on every call, so changes to a returned object are not kept.
        JSONObject object = new JSONObject();
        try {
            // image resizer disabled by default since this value is not provided
            object.put("imageResizerEnabled", false);
            object.put("imageResizerToken", "");
        } catch (JSONException exception) {
            CoreManager.aLog().w("Unable to prepare reporting plugin config due to error: %s", exception);
        }
        return object;
    }
}
