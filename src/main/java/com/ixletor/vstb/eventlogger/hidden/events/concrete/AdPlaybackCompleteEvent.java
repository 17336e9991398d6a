/*
 * Ad playback completion event, created with the id and name of its list entry and valid only when
 * the inherited advertising checks pass.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.AdvertisingBaseEvent;

public final class AdPlaybackCompleteEvent extends AdvertisingBaseEvent {
	
	 public AdPlaybackCompleteEvent() {
	        super(VstbEventListEnum.AD_PLAYBACK_COMPLETE.getEventId(), VstbEventListEnum.AD_PLAYBACK_COMPLETE.getEventName());
	    }

	    @Override
	    public final boolean validateRequiredData() {

	        boolean isValid = super.validateRequiredData();
	        if(!isValid)
	            return false;

	        // A null advertising object fails the event even when every inherited check passed.
	        isValid = super.getAdvertising() != null;
	        if(!isValid)
	            return false;
	        
	        return true;
	    }
}
