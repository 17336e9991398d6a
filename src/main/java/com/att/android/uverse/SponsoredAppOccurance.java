/*
 * Holds one run of a sponsored app: the channel it runs on and its start and end times. The
 * channel ID is boxed and stays null until set, while both times default to 0.
 */
package com.att.android.uverse;

import java.io.Serializable;

/** When and on which channel a sponsored app runs; times in seconds. */
public class SponsoredAppOccurance implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer channelId;
	private long startTime;
	private long endTime;

	public Integer getChannelId() {
		return channelId;
	}

	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
