/*
 * A PlaybackBaseEvent whose id and name the constructor takes from the
 * PLAYBACK_EXTERNAL_VIEWING_START entry of VstbEventListEnum; it adds no fields of its own.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public final class PlaybackExternalViewingStartEvent extends PlaybackBaseEvent {

    public PlaybackExternalViewingStartEvent() {
        super(VstbEventListEnum.PLAYBACK_EXTERNAL_VIEWING_START.getEventId(), VstbEventListEnum.PLAYBACK_EXTERNAL_VIEWING_START.getEventName());
    }
}
