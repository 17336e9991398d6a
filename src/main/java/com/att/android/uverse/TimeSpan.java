/*
 * Contract for anything with a start, an end and a duration.
 */
package com.att.android.uverse;

public interface TimeSpan {

	public abstract long getStart();

	public abstract long getEnd();

	public abstract long getDuration();

}
