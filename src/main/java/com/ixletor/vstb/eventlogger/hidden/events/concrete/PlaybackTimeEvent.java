/*
 * A PlaybackBaseEvent whose id and name the constructor takes from the PLAYBACK_TIME entry of
 * VstbEventListEnum; it adds no fields.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public final class PlaybackTimeEvent extends PlaybackBaseEvent {

    public PlaybackTimeEvent() {
        super(VstbEventListEnum.PLAYBACK_TIME.getEventId(), VstbEventListEnum.PLAYBACK_TIME.getEventName());
    }
}
