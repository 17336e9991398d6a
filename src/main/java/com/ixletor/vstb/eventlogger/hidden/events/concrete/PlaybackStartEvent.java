/*
 * A PlaybackBaseEvent whose id and name the constructor takes from the PLAYBACK_START entry of
 * VstbEventListEnum; it adds no fields.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public final class PlaybackStartEvent extends PlaybackBaseEvent {

    public PlaybackStartEvent() {
        super(VstbEventListEnum.PLAYBACK_START.getEventId(), VstbEventListEnum.PLAYBACK_START.getEventName());
    }
}
