/*
 * Defines the error event: a payload that holds an error description, with optional advertising,
 * playback state, player information and download sections, each set and read through plain
 * accessors. The constructor takes the event identity from the ERROR entry of the event list.
 * Validation accepts the event only when the base checks pass and an error description has been
 * set.
 */
package com.ixletor.vstb.eventlogger.exposed.client.events;

import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;
import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.EventErrorParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.AdvertisingParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.DownloadContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.PlaybackStateParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.PlayerInformationParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.AdvertisingEventProperties;
import com.ixletor.vstb.eventlogger.hidden.events.property.DownloadEventProperties;
import com.ixletor.vstb.eventlogger.hidden.events.property.PlaybackEventProperties;

/**
 * Because it implements the three property interfaces, code written against any of them can read
 * and fill the matching section of an error event.
 */
public final class ErrorEvent extends VstbBaseEvent implements AdvertisingEventProperties, DownloadEventProperties, PlaybackEventProperties {
	/**
	 * This is the only field that validation checks: validateRequiredData returns false while it
	 * is null, and the other four fields may stay null.
	 */
	private EventErrorParam error;
	private AdvertisingParam advertising;
	private PlaybackStateParam playbackState;
	private PlayerInformationParam playerInformation;
	private DownloadContentParam downloadContent;

	public ErrorEvent() {
		// The id and name come from the same enum entry, so every instance reports itself as an
		// ERROR event.
		super(VstbEventListEnum.ERROR.getEventId(), VstbEventListEnum.ERROR.getEventName());
	}
	
	/**
	 * @return the error
	 */
	public final EventErrorParam getEventError() {
		return error;
	}
	
	/**
	 * @param error the error to set
	 */
	public final void setEventError(EventErrorParam error) {
		this.error = error;
	}

	/**
	 * @return the advertising
	 */
	@Override
	public final AdvertisingParam getAdvertising() {
		return advertising;
	}

	/**
	 * @param advertising the advertising to set
	 */
	@Override
	public final void setAdvertising(AdvertisingParam advertising) {
		this.advertising = advertising;
	}

	/**
	 * @return the playbackState
	 */
	@Override
	public final PlaybackStateParam getPlaybackState() {
		return playbackState;
	}

	/**
	 * @param playbackState the playbackState to set
	 */
	@Override
	public final void setPlaybackState(PlaybackStateParam playbackState) {
		this.playbackState = playbackState;
	}

	/**
	 * @return the playerInformation
	 */
	@Override
	public final PlayerInformationParam getPlayerInformation() {
		return playerInformation;
	}

	/**
	 * @param playerInformation the playerInformation to set
	 */
	@Override
	public final void setPlayerInformation(PlayerInformationParam playerInformation) {
		this.playerInformation = playerInformation;
	}

	/**
	 * @return the downloadContent
	 */
	@Override
	public final DownloadContentParam getDownloadContent() {
		return downloadContent;
	}

	/**
	 * @param downloadContent the downloadContent to set
	 */
	@Override
	public final void setDownloadContent(
			DownloadContentParam downloadContent) {
		this.downloadContent = downloadContent;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent#validateRequiredData()
	 */
	@Override
	public final boolean validateRequiredData() {
		// The base checks run first, and if they fail the error field is not looked at.
		if (!super.validateRequiredData()) {
			return false;
		}
		
		// For example, if the base checks pass but setEventError was never called, this returns
		// false.
		return (getEventError() != null);
	}

}
