/*
 * A PlaybackBaseEvent whose id and name the constructor takes from the PLAYBACK_SEEK_START entry
 * of VstbEventListEnum; it adds no fields of its own.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public final class PlaybackSeekStartEvent extends PlaybackBaseEvent {

    public PlaybackSeekStartEvent() {
        super(VstbEventListEnum.PLAYBACK_SEEK_START.getEventId(), VstbEventListEnum.PLAYBACK_SEEK_START.getEventName());
    }
}
