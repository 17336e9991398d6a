package com.obmelia.drmagent.v2.subtitles;

/**
 * Time interval
 */
public class Interval implements Comparable<Interval>
{
	/**
	 * There is no interval defined
	 */
	public static final Interval NO_INTERVAL = new Interval( Long.MIN_VALUE, Long.MIN_VALUE ) ;

	/**
	 * Interval start point in milliseconds
	 */
	private long start ;

	/**
	 * Interval end point in milliseconds
	 */
	private long end ;

	/**
	 * @param start Interval start point in milliseconds
	 * @param end Interval end point in milliseconds
	 */
	public Interval( long start, long end )
	{
		set( start, end ) ;
	}

	/**
	 * Set a new interval
	 *
	 * @param start Interval start point in milliseconds
	 * @param end Interval end point in milliseconds
	 */
	public void set( long start, long end )
	{
		// No ordering is enforced, so an end earlier than the start is stored as given.
		this.start = start ;
		this.end = end ;
	}

	/**
	 * Checks whether the current interval contains a specific time or not
	 *
	 * @param time The time to check in milliseconds
	 * @return true if the current object contains the specified time, false otherwise
	 */
	public boolean contains( long time )
	{
		// Both ends are inclusive: with start 1000 and end 2000, both 1000 and 2000 are contained.
		return start <= time && time <= end ;
	}

	/**
	 * Checks whether the current interval contains a second one
	 *
	 * @param interval The interval object to check
	 * @return true if the current object contains the specified object, false otherwise
	 */
	public boolean contains( Interval interval )
	{
		// Inclusive on both sides, so an interval contains itself.
		return start <= interval.start && interval.end <= end ;
	}

	/**
	 * Determines if the interval starts before a specific time
	 *
	 * @param time The specified time in milliseconds
	 * @return true if the interval start point is before the specified time, false otherwise
	 */
	public boolean before( long time )
	{
		// Strict: an interval starting exactly at the given time is not before it.
		return start < time ;
	}

	/**
	 * Determines if the interval ends after a specific time
	 *
	 * @param time The specified time in milliseconds
	 * @return true if the interval end point is after the specified time, false otherwise
	 */
	public boolean after( long time )
	{
		// Strict: an interval ending exactly at the given time is not after it.
		return end > time ;
	}

	/**
	 * Orders by end only, with the later end first. With this end 1000 and the other end 3000, the
	 * result is positive, so this sorts after the other. Intervals with equal ends compare as 0 even
	 * when their starts differ, unlike equals.
	 */
	@Override
	public int compareTo( Interval interval )
	{
		return Long.compare( interval.end, end ) ;
	}

	public long getEnd()
	{
		return end ;
	}

	public long getStart()
	{
		return start ;
	}

	@Override
	public String toString()
	{
		// Appends Object.toString, which carries the identity hash, so two equal intervals print
		// differently.
		return "Interval{" +
				"end=" + end +
				", start=" + start +
				"} " + super.toString() ;
	}

	@Override
	public boolean equals( Object o )
	{
		if ( this == o )
		{
			return true ;
		}
		if ( !( o instanceof Interval ) )
		{
			return false ;
		}

		Interval interval = ( Interval ) o ;

		if ( end != interval.end )
		{
			return false ;
		}
		if ( start != interval.start )
		{
			return false ;
		}

		return true ;
	}

	@Override
	public int hashCode()
	{
		// Folds each 64-bit bound into 32 bits, as Long.hashCode does, so the hash agrees with
		// equals on start and end.
		int result = ( int ) ( start ^ ( start >>> 32 ) ) ;
		result = 31 * result + ( int ) ( end ^ ( end >>> 32 ) ) ;
		return result ;
	}

}
