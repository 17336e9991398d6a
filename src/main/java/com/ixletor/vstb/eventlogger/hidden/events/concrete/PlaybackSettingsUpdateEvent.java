/*
 * A PlaybackBaseEvent whose id and name the constructor takes from the PLAYBACK_SETTINGS_UPDATE
 * entry of VstbEventListEnum; it adds no fields.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;

public final class PlaybackSettingsUpdateEvent extends PlaybackBaseEvent {

    public PlaybackSettingsUpdateEvent() {
        super(VstbEventListEnum.PLAYBACK_SETTINGS_UPDATE.getEventId(), VstbEventListEnum.PLAYBACK_SETTINGS_UPDATE.getEventName());
    }
}
