/*
 * A PlaybackBaseEvent whose id and name the constructor takes from the
 * PLAYBACK_EXTERNAL_VIEWING_END entry of VstbEventListEnum; it adds no fields.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public final class PlaybackExternalViewingEndEvent extends PlaybackBaseEvent {

    public PlaybackExternalViewingEndEvent() {
        super(VstbEventListEnum.PLAYBACK_EXTERNAL_VIEWING_END.getEventId(), VstbEventListEnum.PLAYBACK_EXTERNAL_VIEWING_END.getEventName());
    }
}
