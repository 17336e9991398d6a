/*
 * Holds the download data for the DOWNLOAD_PAUSE event, with id and name fixed by the constructor
 * from VstbEventListEnum. The download itself is set and read through the DownloadEventProperties
 * accessors.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;
import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.model.DownloadContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.DownloadEventProperties;

public final class DownloadPauseEvent extends VstbBaseEvent implements DownloadEventProperties {
    /**
     * Null until setDownloadContent runs; the setter keeps the given object by reference.
     */
    private DownloadContentParam downloadContent;

    public DownloadPauseEvent() {
        super(VstbEventListEnum.DOWNLOAD_PAUSE.getEventId(), VstbEventListEnum.DOWNLOAD_PAUSE.getEventName());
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
