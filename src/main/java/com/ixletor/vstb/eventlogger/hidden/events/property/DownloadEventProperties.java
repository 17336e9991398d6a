/*
 * The accessor contract for events that carry a download: the content setter plus get and set of
 * the DownloadContentParam.
 */
package com.ixletor.vstb.eventlogger.hidden.events.property;

import com.ixletor.vstb.eventlogger.hidden.events.model.ContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.DownloadContentParam;

/**
 * Properties of an event that describes a download.
 */
public interface DownloadEventProperties {

    /**
     * Same signature as in VstbBaseEventProperties, so a class can satisfy both through one
     * inherited method.
     */
    void setContent(ContentParam content);

    DownloadContentParam getDownloadContent();

    void setDownloadContent(DownloadContentParam downloadContent);
}
