package com.att.android.uverse;

import com.att.android.uverse.util.FormatDateUtils;

public class TimeSlotCrumb implements Comparable<TimeSlotCrumb>, TimeSpan {
	public final static String TAG = "TimeSlotCrumb";
	public static boolean VERBOSE = false;

	public long begin;
	/**
	 * Added to begin, so it is in milliseconds too; as an int it tops out near 24.8 days.
	 */
	public int duration;
	public int showId;
	protected int tunerPosition;

	/**
	 * Returns the start time in milliseconds
	 * @return begin
	 */
	@Override
	public long getStart() { return begin; }
	
	/**
	 * @return begin + duration
	 */
	@Override
	public long getEnd() { return begin + duration; }
	
	/**
	 * @return duration
	 */
	@Override
	public long getDuration() { return duration; }

	public int getShowID(){
		return showId;
	}
	
	public void setShowID(int showID) {
		this.showId = showID;
	}
	
	public TimePeriod getTimePeriod() {
		return new TimePeriod(getStart(), duration);
	}

	public void setTunerPosition(int tunerPosition) {
		this.tunerPosition = tunerPosition;
	}


	/**
	 * 
	 * @param time
	 *            A time in milliseconds
	 * @return True if the crumb spans the time, false otherwise.
	 */
	public boolean spans(long time) {
		// Half-open: begin is inside, end is not. With begin 100 and duration 50, time 149 is
		// spanned and 150 is not.
		long end = begin + duration;
		return ((begin <= time) && (time < end));
	}

	/**
	 * 
	 * @param span
	 *            the other time span to compare overlap with
	 * @return true if the other time span starts before this one ends and
	 *         ends after this one starts. Return false if the other span is
	 *         null.
	 */
	public boolean intersects(TimeSpan span) {
		// Strict comparisons, so spans that only touch, such as 0–10 and 10–20, do not intersect.
		return (span != null)&&( (span.getStart() < getEnd()) && (span.getEnd() > getStart()) );
	}

	/**
	 * Lists the begin and end times and the show id; uses the formatted
	 * dates when VERBOSE is set.
	 */
	@Override
	public String toString() {
		if (VERBOSE)
			return verbose();
		else
			return "{(" + begin + ":" + getEnd() + ") - " + showId + "}";
	}

	/**
	 * @return A string with the formatted begin and end times and the show id
	 */
	public String verbose() {
		return "{(" + FormatDateUtils.getFormattedDateTime(begin) + ":" + FormatDateUtils.getFormattedDateTime(getEnd()) + ") - " + showId + "}";
	}

	/**
	 * Implements Comparable interface.
	 * 
	 * @param other
	 *            time slot crumb to compare
	 */
	@Override
	public int compareTo(TimeSlotCrumb other) {
		// A null other sorts after every crumb. Only start times are compared, so crumbs starting
		// together compare equal whatever their show.
		if (other == null)
			return -1;
		else {
			long diff = other.getStart();
			if (begin > diff)
				return 1;
			else if (begin < diff)
				return -1;
			else
				return 0;
		}
	}

	/**
	 * @return id for cache items
	 */
	public long getCacheId() {
		// The high word uses tunerPosition when positive, otherwise showId; for example, showId 5
		// and begin 100 give 5 << 32 | 100 = 21474836580.
		return (((long) (tunerPosition > 0 ? tunerPosition : showId) << 32)
				| ((int) begin & 0xFFFFFFFFL));
	}
}
