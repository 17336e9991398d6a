/*
 * A PlaybackBaseEvent whose id and name the constructor takes from the PLAYBACK_BUFFERING_COMPLETE
 * entry of VstbEventListEnum; it adds no fields.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public final class PlaybackBufferingCompleteEvent extends PlaybackBaseEvent {

    public PlaybackBufferingCompleteEvent() {
        super(VstbEventListEnum.PLAYBACK_BUFFERING_COMPLETE.getEventId(), VstbEventListEnum.PLAYBACK_BUFFERING_COMPLETE.getEventName());
    }
}
