/*
 * Ad playback start event, built from its list entry's id and name and valid only when the
 * inherited advertising checks pass.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.AdvertisingBaseEvent;

public final class AdPlaybackStartEvent extends AdvertisingBaseEvent {
	
	 public AdPlaybackStartEvent() {
	        super(VstbEventListEnum.AD_PLAYBACK_START.getEventId(), VstbEventListEnum.AD_PLAYBACK_START.getEventName());
	    }

	    @Override
	    public final boolean validateRequiredData() {

	        boolean isValid = super.validateRequiredData();
	        if(!isValid)
	            return false;

	        // Start is rejected whenever no advertising object is attached, whatever the parent
	        // decided.
	        isValid = super.getAdvertising() != null;
	        if(!isValid)
	            return false;
	        
	        return true;
	    }
}
