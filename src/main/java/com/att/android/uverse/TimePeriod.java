package com.att.android.uverse;

/**
 * A time span given by its start and duration, in milliseconds.
 */
public class TimePeriod implements TimeSpan {
	private final long start;
	private final int duration;

	public TimePeriod(long start, int duration) {
		this.start = start;
		this.duration = duration;
	}

	@Override
	public long getStart() { return start; }

	@Override
	public long getEnd() { return start + duration; }

	@Override
	public long getDuration() { return duration; }
}
