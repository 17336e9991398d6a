package com.att.android.uverse.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

/**
 * TimeUtils 
 */
public class TimeUtils {
	
	public static final int ONE_SECOND_MS = 1000;
	public static final int THREE_MINS_MS = 3*60*1000;
	public static final int DAY_SECONDS = 86400;

	/**
	 * Default primetime hour (PM).
	 */
	private static final int PRIMTEIME_DEFAULT_HOUR_PM = 8;
	/**
	 * In Mountain and Central times, primetime starts at 7pm.
	 */
	private static final int PRIMTEIME_ADJUSTED_HOUR_PM = 7;
	/**
	 * Mountain time raw offset from GMT, in minutes.
	 */
	private static final int GMT_OFFSET_MOUNTAIN_MINS = -420;
	/**
	 * Central time raw offset from GMT, in minutes.
	 */
	private static final int GMT_OFFSET_CENTRAL_MINS = -360;
	
	/**
	 * {@value #THIRTY_MIN_MS} = 30*60.
	 */
	private static final int THIRTY_MIN_MS = 30*60;
	
	/**
	 * Returns an epoch UTC time in seconds that is always a multiple of <code>timeslotSeconds</code>
     * and within <code>timeslotSeconds</code> of <code>epochTimeSeconds</code> is returned. The format returned as seconds since the epoch in UTC time.
	 * 
	 * @param epochTimeSeconds seconds since the epoch in UTC time
	 * @return epochTimeSeconds seconds since the epoch that is a multiple of <code>timeslotSeconds</code>
	 *  within <code>timeslotSeconds</code> of <code>epochTimeSeconds</code> in UTC
	 */
	public static long nearestTimeSlot(long epochTimeSeconds, int timeslotSeconds) {
		
		// Rounds half up. With 1800-second slots, 4499 gives 3600 and 4500 gives 5400. A
		// timeslotSeconds of zero throws ArithmeticException.
		long seconds = epochTimeSeconds % timeslotSeconds;
		// its possible that a multiple of the timeslot length exactly equals the epochTimeSeconds
		
		if(seconds < (timeslotSeconds / 2)) 
			return (epochTimeSeconds - seconds);
		else
			return (epochTimeSeconds  - seconds + timeslotSeconds);
		
	}
	
	/**
	 * Gets the next time slot boundary that comes after <code>epochTimeSeconds</code>.
	 * The format returned is epoch UTC in seconds.
	 * 
	 * @param epochTimeSeconds the epoch time in UTC seconds
	 * @param timeslotSeconds the time slot length to return adjacent
	 * @return the future adjacent time slot
	 */
	public static long nextTimeSlot(long epochTimeSeconds, int timeslotSeconds) {
		
		// The result is always strictly later. A time already on a boundary moves a full slot, so
		// 3600 with 1800 gives 5400.
		long secondsToNext = timeslotSeconds - (epochTimeSeconds % timeslotSeconds);
		return epochTimeSeconds + secondsToNext;
		
	}

	/**
	 * Gets the time slot boundary that contains  <code>epochTimeSeconds</code>
	 */
	public static long containingTimeSlot(long epochTimeSeconds, int timeslotSeconds) {
		// Rounds down, so 4500 with 1800 gives 3600.
		return epochTimeSeconds - (epochTimeSeconds % timeslotSeconds);
	}
	
	/**
	 * Gets the number of time slots between the start of the current day in UTC and ending at <code>epochTimeSeconds</code> in UTC with an offset of <code>dayOffset</code>.
	 * They are considered time slots of length <code>timeslotSeconds</code> if the length is evenly divisble by <code>timeslotSeconds</code>. 
	 * 
	 * @param epocUTCTimeSeconds
	 * @param timeslotSeconds
	 * @param dayOffset
	 * @return
	 */
	public static int timeSlotsSinceStartOfDay(long epocUTCTimeSeconds, int timeslotSeconds, int dayOffset) {
		
		// Start is UTC midnight of the given time, moved back dayOffset days. Example: 91800 with
		// offset 1 and 1800-second slots gives a start of 0 and 51 slots.
		long startOfDay = epocUTCTimeSeconds - (epocUTCTimeSeconds % DAY_SECONDS) - (dayOffset*DAY_SECONDS);
		long timeSinceStart = epocUTCTimeSeconds - startOfDay;
		return (int)(timeSinceStart/timeslotSeconds);
		
	}
	
	/**
	 * Gets the number of time slots between <code>referenceEpocUTCTimeSeconds</code> in UTC and ending at <code>epocUTCTimeSeconds</code> in UTC.
	 * They are considered time slots of length <code>timeslotSeconds</code> if the length is evenly divisble by <code>timeslotSeconds</code>. 
	 * 
	 * @param referenceEpocUTCTimeSeconds
	 * @param epocUTCTimeSeconds
	 * @param timeslotSeconds
	 * @return
	 */
	public static int timeSlotsSinceStartOfDay(long referenceEpocUTCTimeSeconds, long epocUTCTimeSeconds, int timeslotSeconds) {
		
		long startOfReferenceDay = referenceEpocUTCTimeSeconds - (referenceEpocUTCTimeSeconds % DAY_SECONDS);
		
		// The result is negative when epocUTCTimeSeconds falls before the reference day. Division
		// truncates toward zero, so -900 counts as 0 slots and -1800 as -1.
		long timeSinceStart = epocUTCTimeSeconds - startOfReferenceDay;
		return (int)(timeSinceStart/timeslotSeconds);
		
	}
	
	/**
	 * Gets the number of time slots between the start of the current day in UTC and ending at <code>epocSeconds</code> in UTC.
	 * They are considered time slots of length <code>timeslotSeconds</code> if the length is evenly divisble by <code>timeslotSeconds</code>. 
	 * 
	 * @param epocSeconds
	 * @param timeslotSeconds
	 * @return
	 */
	public static int timeSlotsSinceStartOfToday(long epocSeconds, int timeslotSeconds) {
		return timeSlotsSinceStartOfDay(getCurrentTimeSeconds(), epocSeconds,timeslotSeconds);
	}
	
	/**
	 * Gets today's primetime start as epoch seconds, rounded to the nearest 30 minute time slot.
	 * 
	 * @return
	 */
	
	public static long primeTimeToday() {
		// THIRTY_MIN_MS is 1800, a count of seconds as timeslotSeconds expects.
		return primeTimeToday(THIRTY_MIN_MS);
	}
	
	/**
	 * @return the epoch time, in seconds, UTC now.
	 */
	public static long getCurrentTimeSeconds() {
		return (System.currentTimeMillis()/1000);
	}
	
	/**
	 * Given the amount of time in seconds, this formats it as hh:mm:ss or mm:ss 
	 * @param timeInSeconds
	 * @return String format hh:mm:ss or mm:ss
	 */
	public static String calculatePlayerTimeString(long timeInSeconds) {
		// Whole days are dropped and hours are kept within the day, so 90000 seconds gives
		// "1:00:00". Minutes and seconds are zero-padded but hours are not: 3725 gives "1:02:05"
		// and 59 gives "00:59".
		int days = (int) TimeUnit.SECONDS.toDays(timeInSeconds);
		long hours = TimeUnit.SECONDS.toHours(timeInSeconds)
				- TimeUnit.DAYS.toHours(days);
		long minute = TimeUnit.SECONDS.toMinutes(timeInSeconds)
				- TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS
						.toHours(timeInSeconds));
		long second = TimeUnit.SECONDS.toSeconds(timeInSeconds)
				- TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS
						.toMinutes(timeInSeconds));

		DecimalFormat formatter = new DecimalFormat("#00");

		String minutesString = formatter.format(minute);
		String secondsString = formatter.format(second);
		
		String minutesSeconds = 
		String.format("%s:%s",minutesString, secondsString);
		
		String totalTimeString = (hours > 0) ? String.format("%s:%s:%s",hours+"",minutesString, secondsString) : minutesSeconds;

		return totalTimeString;
	}
	

	
	/**
	 * Gets today's primetime start (7pm in Mountain and Central times, 8pm otherwise) as epoch seconds,
	 * rounded to the nearest time slot of length <code>timeslotSeconds</code>.
	 * 
	 * @param timeslotSeconds
	 * @return
	 */
	public static long primeTimeToday(int timeslotSeconds) {
		
		/**
		 * Create and add the hour...
		 */
		GregorianCalendar calendarUtc = FormatDateUtils.getCalendar();
		// The raw offset ignores daylight saving, so this zone test holds year-round, e.g.
		// -25200000 ms gives -420. The offset comes from the calendar's own zone.
		int gmtOffsetMins = calendarUtc.getTimeZone().getRawOffset() / 60000;
		if(gmtOffsetMins == GMT_OFFSET_MOUNTAIN_MINS || gmtOffsetMins == GMT_OFFSET_CENTRAL_MINS)
			calendarUtc.set(Calendar.HOUR, PRIMTEIME_ADJUSTED_HOUR_PM);
		else
			calendarUtc.set(Calendar.HOUR, PRIMTEIME_DEFAULT_HOUR_PM);
		// HOUR is the 12-hour field, so PM turns 7 or 8 into 19:00 or 20:00. Seconds and
		// milliseconds are not cleared, and rounding to a slot longer than two minutes absorbs
		// them.
		calendarUtc.set(Calendar.AM_PM, Calendar.PM);
		calendarUtc.set(Calendar.MINUTE, 0);
		
		return nearestTimeSlot(calendarUtc.getTimeInMillis() / 1000, timeslotSeconds);
	}
	
	public static String timeStringFromDate(Date date) {
		// Uses the default locale and time zone, e.g. "7:05 PM".
		SimpleDateFormat time = new SimpleDateFormat("h:mm a");
		return time.format(date);
	}

}
