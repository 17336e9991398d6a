/*
 * A PlaybackBaseEvent whose id and name the constructor takes from the PLAYBACK_VARIANT_CHANGE
 * entry of VstbEventListEnum; it adds no fields of its own.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public final class PlaybackVariantChangeEvent extends PlaybackBaseEvent {

    public PlaybackVariantChangeEvent() {
        super(VstbEventListEnum.PLAYBACK_VARIANT_CHANGE.getEventId(), VstbEventListEnum.PLAYBACK_VARIANT_CHANGE.getEventName());
    }
}
