/*
 * Formats timestamps, given either as epoch seconds or as Date objects, into display strings for
 * dates and times. Each pattern has a static SimpleDateFormat that its private getter builds on
 * first use and reuses afterward. Every formatter and calendar takes its zone from the shared
 * currentTimeZone, which starts as the device default. The relative formatters build a calendar
 * for now and one for the target, then pick a Today, Yesterday or Tomorrow pattern before falling
 * back to a weekday pattern. setTimeZone changes the shared zone and every formatter already
 * built.
 */
package com.att.android.uverse.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public abstract class FormatDate {
    
    public static final String TAG = "FormatDate";
    /**
     * Fixed 86,400,000 ms day, used by getDaysFromToday both to floor the current time to midnight
     * and to count whole days.
     */
    private static final long MSEC_PER_DAY = 24*60*60*1000;
    
    /**
     * Read when each formatter is built, by getCalendar and by getDaysFromToday; after the static
     * initializer, setTimeZone is the only writer.
     */
    private static TimeZone currentTimeZone;
    
    /**
     * Each cached formatter stays null until its getter runs, which is why setTimeZone has to skip
     * null entries.
     */
    private static SimpleDateFormat mmDdYyDate = null;
    private static SimpleDateFormat yearMonthDayDate = null;

    private static SimpleDateFormat dayOfWeekDateTime = null;
    private static SimpleDateFormat dayOfMonthDateTime = null;
    private static SimpleDateFormat todayDateTime = null;
    private static SimpleDateFormat tomorrowDateTime = null;
    private static SimpleDateFormat yesterdayDateTime = null;
    
    private static SimpleDateFormat dayOfWeekDate = null;
    private static SimpleDateFormat todayDate = null;
    private static SimpleDateFormat tomorrowDate = null;
    private static SimpleDateFormat yesterdayDate = null;
    
    private static SimpleDateFormat time = null;
    private static SimpleDateFormat timeNoAMPM = null;
    private static SimpleDateFormat canonicalTime = null;
    
    static {
        currentTimeZone = TimeZone.getDefault();
    }
    
	/**
	 * Every getter below follows the same lazy pattern: build once in currentTimeZone, then return
	 * the cached instance; later zone changes reach it only through setTimeZone.
	 */
	private static SimpleDateFormat getMMDDYYDate() {
		if (mmDdYyDate == null) {
	        // Month is unpadded, the day is padded to two digits, and the year has two digits.
	        mmDdYyDate = new SimpleDateFormat("M/dd/yy");
			mmDdYyDate.setTimeZone(currentTimeZone);
		}
	
		return mmDdYyDate;
	}

	private static SimpleDateFormat getYearMonthDayDate() {
		if (yearMonthDayDate == null) {
			// Eight digits with no separators, so string order matches date order.
			yearMonthDayDate = new SimpleDateFormat("yyyyMMdd");
			yearMonthDayDate.setTimeZone(currentTimeZone);
		}
	
		return yearMonthDayDate;
	}

	private static SimpleDateFormat getDayOfWeekDateTime() {
		if (dayOfWeekDateTime == null) {
			dayOfWeekDateTime= new SimpleDateFormat("EEEE, h:mm a");
			dayOfWeekDateTime.setTimeZone(currentTimeZone);
		}
		
		return dayOfWeekDateTime;
	}
	
	private static SimpleDateFormat getDayOfMonthDateTime() {
    	if (dayOfMonthDateTime == null) {
    		dayOfMonthDateTime= new SimpleDateFormat("EEE, MMM dd h:mm a");
    		dayOfMonthDateTime.setTimeZone(currentTimeZone);
    	}
    		
    	return dayOfMonthDateTime;
    }
	
	private static SimpleDateFormat getTodayDateTime() {
    	if (todayDateTime == null) {
    		todayDateTime= new SimpleDateFormat("'Today,' h:mm a");
    		todayDateTime.setTimeZone(currentTimeZone);
    	}
    	
    	return todayDateTime;
    }
	
	private static SimpleDateFormat getTomorrowDateTime() {
    	if (tomorrowDateTime == null) {
    		tomorrowDateTime= new SimpleDateFormat("'Tomorrow,' h:mm a");
    		tomorrowDateTime.setTimeZone(currentTimeZone);
    	}
    	
    	return tomorrowDateTime;
    }
    
	private static SimpleDateFormat getYesterdayDateTime() {
    	if (yesterdayDateTime == null) {
    		yesterdayDateTime = new SimpleDateFormat("'Yesterday,' h:mm a");
    		yesterdayDateTime.setTimeZone(currentTimeZone);
    	}
    	
    	return yesterdayDateTime;
    }
    
	private static SimpleDateFormat getDayOfWeekDate() {
    	if (dayOfWeekDate == null) {
    		dayOfWeekDate= new SimpleDateFormat("EEEE, MMM d");
    		dayOfWeekDate.setTimeZone(currentTimeZone);
    	}
    	
    	return dayOfWeekDate;
    }

	private static SimpleDateFormat getTodayDate() {
    	if (todayDate == null) {
    		// The pattern is only a quoted literal, so every date formats to the same word; the
    		// caller has already decided which day it is.
    		todayDate = new SimpleDateFormat("'Today'");
    		todayDate.setTimeZone(currentTimeZone);
    	}
    	
    	return todayDate;
    }

	private static SimpleDateFormat getTomorrowDate() {
    	if (tomorrowDate == null) {
    		tomorrowDate = new SimpleDateFormat("'Tomorrow'");
    		tomorrowDate.setTimeZone(currentTimeZone);
    	}
    	
    	return tomorrowDate;
    }

	private static SimpleDateFormat getYesterdayDate() {
    	if (yesterdayDate == null) {
    		yesterdayDate = new SimpleDateFormat("'Yesterday'");
    		yesterdayDate.setTimeZone(currentTimeZone);
    	}
    	
    	return yesterdayDate;
    }

	private static SimpleDateFormat getTime() {
    	if (time == null) {
    		time = new SimpleDateFormat("h:mm a");
    		time.setTimeZone(currentTimeZone);
    	}
    	
    	return time;
    }

	private static SimpleDateFormat getCanonicalTime() {
    	if (canonicalTime == null) {
    		// 24-hour clock with leading zeros, so 2:05 PM comes out as 14:05, unlike the 12-hour
    		// patterns beside it.
    		canonicalTime = new SimpleDateFormat("HH:mm");
    		canonicalTime.setTimeZone(currentTimeZone);
    	}
    	
    	return canonicalTime;
    }
	
	private static SimpleDateFormat getTimeNoAMPM() {
    	if (timeNoAMPM == null) {
    		timeNoAMPM = new SimpleDateFormat("h:mm");
    		timeNoAMPM.setTimeZone(currentTimeZone);
    	}
    	
    	return timeNoAMPM;
    }
	
    private static String formatDate(SimpleDateFormat formatter, long date) {
        // Long overloads take seconds: 1,500 becomes 1,500,000 ms before formatting.
        return formatter.format(new Date((long)date*1000L));
    }
	
    private static String formatDate(SimpleDateFormat formatter, Date date) {
        return formatter.format(date);
    }
    
    /**
     * Whole days between the timestamp and a computed start of today. With both zone offsets at
     * zero, now at 36 h and the timestamp at 54 h: now rounds down to 24 h, the difference is 30
     * h, and the result is 1. Negative gaps round down, so any time yesterday gives -1.
     */
    public static int getDaysFromToday(long epochSeconds) {
        long msec, now;
        msec = epochSeconds * 1000;
        now = System.currentTimeMillis();
        int tzmsec = Math.abs(currentTimeZone.getOffset(msec));
        TimeZone tz = currentTimeZone;
        // These steps find the instant of local midnight: adding the current offset gives local
        // wall-clock ms, the remainder modulo one day trims that to midnight, and subtracting the
        // offset returns to UTC. With an offset of -5 h and now at 30 h UTC, local time is 25 h,
        // which floors to 24 h, so midnight is 29 h UTC.
        int nowtzmsec = tz.getOffset(now);
        int combinedtzmsec = -nowtzmsec;
        now = now - combinedtzmsec;
        long modulo = now % MSEC_PER_DAY;
        now = now - modulo;
        now = now + combinedtzmsec;
        long delta = msec - now;
        // Integer division truncates toward zero, so negatives are pushed down first: -1 ms
        // becomes -86,400,000 and divides to -1, and -86,400,000 becomes -172,799,999, which is
        // still -1.
        if (delta < 0) delta -= MSEC_PER_DAY - 1;
        delta /= MSEC_PER_DAY;
        Log.d(TAG, "timestamp " + msec + " is " + delta + " days from " + now);
        return (int) delta;
    }
	
	public static String getMMDDYYDate(long date) {
		return formatDate(getMMDDYYDate(), date);
	}
	
	public static String getYearMonthDayDate(long date) {
		return formatDate(getYearMonthDayDate(), date);
	}

    public static String getMMDDYYDate(Date date) {
        return formatDate(getMMDDYYDate(), date);
    }
    
    public static String getYearMonthDayDate(Date date) {
        return formatDate(getYearMonthDayDate(), date);
    }
	
	public static String getFormattedDateTime(long date) {
		// Converts seconds to milliseconds, then leaves the relative-day choice to the Date
		// overload.
		return getFormattedDateTime(new Date((long)date*1000L));
	}
	
    public static String getFormattedDateTime(Date date) {
        String result = null;
        // Both calendars use currentTimeZone, so "today" is judged in the configured zone.
        GregorianCalendar curr = getCalendar();
        GregorianCalendar dateCal = getCalendar();
        dateCal.setTime(date);

        if (sameDay(curr, dateCal)) {
            result = formatDate(getTodayDateTime(), date);
            return result;
        }

        // curr now sits on yesterday; the checks must run in this order because each shift builds
        // on the previous one.
        curr.add(Calendar.DATE, -1);
        if (sameDay(curr,dateCal)) {
            result = formatDate(getYesterdayDateTime(), date);
            return result;
        }

        // Adding 2 to yesterday lands on tomorrow.
        curr.add(Calendar.DATE, 2);
        if (sameDay(curr,dateCal)) {
            result = formatDate(getTomorrowDateTime(), date);
            return result;
        }

        // Any other day, past or future, shows the full weekday name with the time but no month or
        // day.
        result = formatDate(getDayOfWeekDateTime(), date);
        return result;
    }
    
    /**
     * Makes the same today, yesterday or tomorrow choice as getFormattedDateTime; only the
     * fallback differs, adding month and day to the weekday.
     */
    public static String getFormattedDateTime2(Date date) {
        String result = null;
        GregorianCalendar curr = getCalendar();
        GregorianCalendar dateCal = getCalendar();
        dateCal.setTime(date);

        if (sameDay(curr, dateCal)) {
            result = formatDate(getTodayDateTime(), date);
            return result;
        }

        curr.add(Calendar.DATE, -1);
        if (sameDay(curr,dateCal)) {
            result = formatDate(getYesterdayDateTime(), date);
            return result;
        }

        curr.add(Calendar.DATE, 2);
        if (sameDay(curr,dateCal)) {
            result = formatDate(getTomorrowDateTime(), date);
            return result;
        }

        // Abbreviated weekday and month, then a two-digit day, then the time.
        result = formatDate(getDayOfMonthDateTime(), date);
        return result;
    }
    
    public static String getFormattedTime(long date) {
    	return formatDate(getTime(), date);
    }
    
    public static String getFormattedTimeNoAMPM(long date) {
    	return formatDate(getTimeNoAMPM(), date);
    }
    
    public static String getFormattedTime(Date date) {
    	return formatDate(getTime(), date);
    }
    
    public static String getFormattedTimeNoAMPM(Date date) {
    	return formatDate(getTimeNoAMPM(), date);
    }
    
    public static String getFormattedDate(long date) {
        return FormatDate.getFormattedDate(new Date((long)date*1000L));
    }

    /**
     * Uses the same three-step choice, but the labels stand alone with no time, and the fallback
     * shows the full weekday, month and unpadded day.
     */
    public static String getFormattedDate(Date date) {
    	String result = null;
        GregorianCalendar curr = getCalendar();
        GregorianCalendar dateCal = getCalendar();
        dateCal.setTime(date);
        
        if (sameDay(curr, dateCal)) {
        	result = formatDate(getTodayDate(), date);
        	return result;
        }

        curr.add(Calendar.DATE, -1);
        if (sameDay(curr, dateCal)) {
        	result = formatDate(getYesterdayDate(), date);
        	return result;
        }
        
        curr.add(Calendar.DATE, 2);
        if (sameDay(curr, dateCal)) {
        	result = formatDate(getTomorrowDate(), date);
        	return result;
        }
        
    	result = formatDate(getDayOfWeekDate(), date);
    	return result;
    }
    
    /**
     * Compares year, month and day of month.
     */
    private static boolean sameDay(Calendar cal1, Calendar cal2) {
        // Calendar fields are read in each calendar's own zone; the callers here build both
        // calendars with getCalendar, so the zones agree.
        return ((cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)) &&
        			(cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) &&
        			(cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)));
    }
 
    public static String getFormattedCanonicalTime(long date) {
    	return formatDate(getCanonicalTime(), date);
    }
    
    public static String getFormattedCanonicalTime(Date date) {
    	return formatDate(getCanonicalTime(), date);
    }

    /**
     * Updates the formatters that already exist, then stores tz so that formatters created later
     * and getCalendar use it too. getDaysFromToday also reads it for the current-time offset.
     */
    public static void setTimeZone(TimeZone tz) {
    	setTimeZone(mmDdYyDate, tz);
    	setTimeZone(yearMonthDayDate, tz);
        setTimeZone(dayOfWeekDateTime, tz);
        setTimeZone(dayOfMonthDateTime, tz);
        setTimeZone(todayDateTime, tz);
    	setTimeZone(tomorrowDateTime, tz);
    	setTimeZone(yesterdayDateTime, tz);
    	setTimeZone(dayOfWeekDate, tz);
    	setTimeZone(todayDate, tz);
    	setTimeZone(tomorrowDate, tz);
    	setTimeZone(yesterdayDate, tz);
    	setTimeZone(time, tz);
    	setTimeZone(timeNoAMPM, tz);
    	setTimeZone(canonicalTime, tz);
    	
    	// Stored last; formatters built after this point pick the zone up in their getters. Any
    	// new cached formatter field also needs a call above, or it keeps the old zone.
    	currentTimeZone = tz;
    }
    
    public static TimeZone getTimeZone() {
    	return currentTimeZone;
    }
    
    /**
     * Formatters not built yet are skipped, since they read currentTimeZone when they are created.
     */
    private static void setTimeZone(DateFormat formatter, TimeZone tz) {
    	if (formatter != null) {
    		formatter.setTimeZone(tz);
    	}
    }

    public static GregorianCalendar getCalendar() {
        // Returns a new instance on each call, set to the current time, so callers may change it
        // freely.
        return new GregorianCalendar(currentTimeZone);
    }

    public static GregorianCalendar getCalendar(long time) {
        GregorianCalendar cal = getCalendar();
        // Takes epoch seconds, like the other long overloads.
        cal.setTimeInMillis(time * 1000);
        return cal;
    }
    
}
