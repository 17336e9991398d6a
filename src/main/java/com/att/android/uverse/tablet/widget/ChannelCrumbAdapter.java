/*
 * Feeds one channel's time slots to the temporal layout. The time window comes from the channel,
 * or is 0 and 100 when the channel is null, and items for a span come from getTimeSlots.
 */
package com.att.android.uverse.tablet.widget;

import com.att.android.uverse.ChannelCrumb;
import com.att.android.uverse.TimeSlotCrumb;
import com.att.android.uverse.TimeSpan;

import java.util.ArrayList;

public abstract class ChannelCrumbAdapter extends BaseTemporalAdapter<TimeSlotCrumb> {
	
	private static final String TAG = "ChannelCrumbAdapter";
	
	private ChannelCrumb channel;
	
	public ChannelCrumbAdapter(ChannelCrumb channel) {
		setChannelData(channel);
		if (channel != null) {
			setStartTime(channel.getStart());
			setDuration(channel.getDuration());
		} else {
			setStartTime(0);
			setDuration(100);
		}
	}
	
	public int getTunerPosition() {
		return channel.getTunerPosition();
	}
	
	/**
	 * Replacing the channel leaves the start time and duration set in the constructor unchanged;
	 * getTunerPosition and getItemsForSpan need it non-null.
	 */
	public void setChannelData(ChannelCrumb channel) {
		this.channel = channel;
	}
	
	public ChannelCrumb getChannelData() {
		return channel;
	}
	
	@Override
	public ArrayList<TimeSlotCrumb> getItemsForSpan(TimeSpan timespan) {
		return channel.getTimeSlots(timespan);
	}

}
