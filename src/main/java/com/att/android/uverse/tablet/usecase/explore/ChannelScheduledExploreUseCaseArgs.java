/*
 * Immutable pair of a start time and a tuner position, set once in the constructor and only read
 * back through two getters.
 */
package com.att.android.uverse.tablet.usecase.explore;

public class ChannelScheduledExploreUseCaseArgs {
	
	private final long startTime;
	private final int tunerPosition;
	
	public ChannelScheduledExploreUseCaseArgs(long startTime, int tunerPosition) {
		this.startTime = startTime;
		this.tunerPosition = tunerPosition;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getTunerPosition() {
		return tunerPosition;
	}

}
