/*
 * A PlaybackBaseEvent whose id and name the constructor takes from the PLAYBACK_RESUME entry of
 * VstbEventListEnum; it adds no fields.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public final class PlaybackResumeEvent extends PlaybackBaseEvent {

    public PlaybackResumeEvent() {
        super(VstbEventListEnum.PLAYBACK_RESUME.getEventId(), VstbEventListEnum.PLAYBACK_RESUME.getEventName());
    }
}
