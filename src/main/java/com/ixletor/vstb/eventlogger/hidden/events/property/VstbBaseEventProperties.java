/*
 * The accessor contract shared by events: library data, internal and client content, and free-form
 * JSON custom data.
 */
package com.ixletor.vstb.eventlogger.hidden.events.property;

import com.ixletor.vstb.eventlogger.exposed.client.events.model.ClientContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.ContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.VstbParam;

import org.json.JSONObject;

/**
 * Properties that every VSTB event carries.
 */
public interface VstbBaseEventProperties {

    /**
     * Only a getter is declared, so the library data is changed through the setters of the
     * returned VstbParam.
     */
    VstbParam getVstb();

    ContentParam getContent();

    void setContent(ContentParam content);

    ClientContentParam getClientContent();

    void setClientContent(ClientContentParam clientContent);

    /**
     * Takes an org.json JSONObject; the interface leaves copying and null handling to the
     * implementer.
     */
    void setCustomData(JSONObject json);

    JSONObject getCustomData();
}
