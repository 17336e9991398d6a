/*
 * Holds the download data for the DOWNLOAD_COMPLETE event, whose id and name the constructor takes
 * from VstbEventListEnum. Callers fill and read the download through the DownloadEventProperties
 * accessors.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;
import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.model.DownloadContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.DownloadEventProperties;

public final class DownloadCompleteEvent extends VstbBaseEvent implements DownloadEventProperties {
    /**
     * Null after construction and until setDownloadContent runs; the setter keeps the given object
     * by reference.
     */
    private DownloadContentParam downloadContent;

    public DownloadCompleteEvent() {
        super(VstbEventListEnum.DOWNLOAD_COMPLETE.getEventId(), VstbEventListEnum.DOWNLOAD_COMPLETE.getEventName());
    }

    @Override
    public final DownloadContentParam getDownloadContent() {
        return downloadContent;
    }

    @Override
    public final void setDownloadContent(DownloadContentParam downloadContent) {
        this.downloadContent = downloadContent;
    }
}
