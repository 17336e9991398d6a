/*
 * A PlaybackBaseEvent whose id and name the constructor takes from the PLAYBACK_PROGRESS entry of
 * VstbEventListEnum; it adds no fields.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public final class PlaybackProgressEvent extends PlaybackBaseEvent {

    public PlaybackProgressEvent() {
        super(VstbEventListEnum.PLAYBACK_PROGRESS.getEventId(), VstbEventListEnum.PLAYBACK_PROGRESS.getEventName());
    }
}
