/*
 * A PlaybackBaseEvent whose id and name the constructor takes from the PLAYBACK_SEEK_COMPLETE
 * entry of VstbEventListEnum; it adds no fields of its own.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public final class PlaybackSeekCompleteEvent extends PlaybackBaseEvent {

    public PlaybackSeekCompleteEvent() {
        super(VstbEventListEnum.PLAYBACK_SEEK_COMPLETE.getEventId(), VstbEventListEnum.PLAYBACK_SEEK_COMPLETE.getEventName());
    }
}
