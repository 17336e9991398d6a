/*
 * A PlaybackBaseEvent whose id and name the constructor takes from the PLAYBACK_PREPARE entry of
 * VstbEventListEnum; it adds no fields.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public final class PlaybackPrepareEvent extends PlaybackBaseEvent {

    public PlaybackPrepareEvent() {
        super(VstbEventListEnum.PLAYBACK_PREPARE.getEventId(), VstbEventListEnum.PLAYBACK_PREPARE.getEventName());
    }
}
