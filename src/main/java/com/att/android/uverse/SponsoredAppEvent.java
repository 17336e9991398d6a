package com.att.android.uverse;

import java.io.Serializable;

/** An event that a sponsored app registers on the set-top box, with the URL it opens. */
public class SponsoredAppEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	private String eventName;
	private String eventUrl;

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventUrl() {
		return eventUrl;
	}

	public void setEventUrl(String eventUrl) {
		this.eventUrl = eventUrl;
	}
}
