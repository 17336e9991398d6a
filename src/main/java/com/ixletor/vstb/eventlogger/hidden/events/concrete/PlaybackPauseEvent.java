/*
 * A PlaybackBaseEvent whose id and name the constructor takes from the PLAYBACK_PAUSE entry of
 * VstbEventListEnum; it adds no fields.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public final class PlaybackPauseEvent extends PlaybackBaseEvent {

    public PlaybackPauseEvent() {
        super(VstbEventListEnum.PLAYBACK_PAUSE.getEventId(), VstbEventListEnum.PLAYBACK_PAUSE.getEventName());
    }
}
