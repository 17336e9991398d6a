package com.att.android.uverse.tablet.widget;

import com.att.android.uverse.TimePeriod;
import com.att.android.uverse.TimeSpan;

import java.util.ArrayList;

/**
 * Cuts the adapter's time range into slots of equal length, from the start time on; subclasses
 * give each slot its view.
 */
public abstract class TimeSlotDisplayAdapter extends BaseTemporalAdapter<TimePeriod> {

	private int slotLength;

	public void setSlotLength(int slotLength) {
		this.slotLength = slotLength;
	}

	/**
	 * The slots that overlap the requested span, in ascending order.
	 */
	@Override
	public ArrayList<TimePeriod> getItemsForSpan(TimeSpan timespan) {
		ArrayList<TimePeriod> slots = new ArrayList<>();
		if (slotLength <= 0) {
			return slots;
		}
		final long end = getStartTime() + getDuration();
		for (long slotStart = getStartTime(); slotStart < end; slotStart += slotLength) {
			if (slotStart + slotLength > timespan.getStart() && slotStart < timespan.getEnd()) {
				slots.add(new TimePeriod(slotStart, slotLength));
			}
		}
		return slots;
	}
}
