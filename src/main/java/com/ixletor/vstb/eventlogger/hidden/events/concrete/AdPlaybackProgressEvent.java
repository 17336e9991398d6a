/*
 * Ad playback progress event, built from its list entry's id and name and valid only when the
 * inherited advertising checks pass.
 */
package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.AdvertisingBaseEvent;

public final class AdPlaybackProgressEvent extends AdvertisingBaseEvent {
	
	 public AdPlaybackProgressEvent() {
	        super(VstbEventListEnum.AD_PLAYBACK_PROGRESS.getEventId(), VstbEventListEnum.AD_PLAYBACK_PROGRESS.getEventName());
	    }

	    @Override
	    public final boolean validateRequiredData() {

	        boolean isValid = super.validateRequiredData();
	        if(!isValid)
	            return false;

	        // Progress is rejected whenever no advertising object is attached, whatever the parent
	        // decided.
	        isValid = super.getAdvertising() != null;
	        if(!isValid)
	            return false;
	        
	        return true;
	    }
}
