package com.att.android.uverse;

/**
 * A span given by its start and its duration, in the caller's unit.
 */
public class TimePeriod implements TimeSpan {

	private final long start;
	private final long duration;

	public TimePeriod(long start, long duration) {
		this.start = start;
		this.duration = duration;
	}

	@Override
	public long getStart() {
		return start;
	}

	@Override
	public long getEnd() {
		return start + duration;
	}

	@Override
	public long getDuration() {
		return duration;
	}
}
