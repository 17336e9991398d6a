package com.att.android.uverse.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Utility functions for formatting dates and times in the currently set time zone.
 */
public abstract class FormatDateUtils {
    public static final String TAG = "FormatDateUtils";
    
    /**
     * Shared by every formatter and calendar built below. It is read each time one is created, so
     * setTimeZone affects only later calls.
     */
    private static TimeZone currentTimeZone = TimeZone.getDefault();
    
    /**
     * Every getter builds a new SimpleDateFormat instead of caching one. No instance is shared
     * across threads, and each one picks up the zone current at call time. Day and month names
     * follow the default locale.
     */
    private static SimpleDateFormat getMMDDYYDate() {
      SimpleDateFormat format = new SimpleDateFormat("M/dd/yy");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    /*
     * Return a formatter for the format "yyyyMMdd"
     */
    private static SimpleDateFormat getYearMonthDayDate() {
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    private static SimpleDateFormat getDayOfWeekDateTime() {
      SimpleDateFormat format = new SimpleDateFormat("EEEE, h:mm a");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    
    private static SimpleDateFormat getShortDayOfWeekDateTime() {
      SimpleDateFormat format = new SimpleDateFormat("EEE h:mm a");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    
    private static SimpleDateFormat getDayOfMonthDateTime() {
      SimpleDateFormat format = new SimpleDateFormat("EEE, MMM dd h:mm a");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    
    private static SimpleDateFormat getDayOfMonthDateTime24hr() {
		// kk runs from 1 to 24, so half past midnight prints as 24:30. HH, used by
		// getCanonicalTime, prints 00:30 instead.
		SimpleDateFormat format = new SimpleDateFormat("EEE, MMM dd kk:mm");
		format.setTimeZone(currentTimeZone);
		return format;
    }
    
    private static SimpleDateFormat getTodayDateTime() {
      // Quoted text is printed literally. h is the 12-hour clock (1-12), so 13:05 prints as Today,
      // 1:05 PM.
      SimpleDateFormat format = new SimpleDateFormat("'Today,' h:mm a");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    
    private static SimpleDateFormat getTomorrowDateTime() {
      SimpleDateFormat format = new SimpleDateFormat("'Tomorrow,' h:mm a");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    
    private static SimpleDateFormat getYesterdayDateTime() {
      SimpleDateFormat format = new SimpleDateFormat("'Yesterday,' h:mm a");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    
     private static SimpleDateFormat getDayOfWeekDateTime24Hr() {
      SimpleDateFormat format = new SimpleDateFormat("EEEE, kk:mm");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    
    private static SimpleDateFormat getTomorrowDateTime24Hr() {
      SimpleDateFormat format = new SimpleDateFormat("'Tomorrow,' kk:mm");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    
    private static SimpleDateFormat getTodayDateTime24hr() {
      SimpleDateFormat format = new SimpleDateFormat("'Today,' kk:mm");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    
    private static SimpleDateFormat getYesterdayDateTime24hr() {
      SimpleDateFormat format = new SimpleDateFormat("'Yesterday,' kk:mm");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    
    private static SimpleDateFormat getDayOfWeekDate() {
      SimpleDateFormat format = new SimpleDateFormat("EEEE, MMM d");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    
    private static SimpleDateFormat getDayOfWeekDateShort() {
      SimpleDateFormat format = new SimpleDateFormat("EEE, MMM d");
      format.setTimeZone(currentTimeZone);
      return format;
    }
   
    private static SimpleDateFormat getDayOfWeek() {
      SimpleDateFormat format = new SimpleDateFormat("EEEE");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    
    private static SimpleDateFormat getTodayDate() {
      // The pattern is all literal text, so any date formats to the same word. Callers choose this
      // only after a same-day test.
      SimpleDateFormat format = new SimpleDateFormat("'Today'");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    
    private static SimpleDateFormat getTomorrowDate() {
      SimpleDateFormat format = new SimpleDateFormat("'Tomorrow'");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    
    private static SimpleDateFormat getYesterdayDate() {
      SimpleDateFormat format = new SimpleDateFormat("'Yesterday'");
      format.setTimeZone(currentTimeZone);
      return format;
    }
    
    private static SimpleDateFormat getTime() {
      SimpleDateFormat format = new SimpleDateFormat("h:mm a");
      format.setTimeZone(currentTimeZone);      
      return format;
    }
    
    /**
     * To return a formatter for the format HH:mm
     * @return returns a new formatter for the format HH:mm
     */
    private static SimpleDateFormat getCanonicalTime() {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		format.setTimeZone(currentTimeZone);
		return format;
    }
    

    private static SimpleDateFormat getTimeNoAMPM() {
    	SimpleDateFormat format = new SimpleDateFormat("h:mm");
    	format.setTimeZone(currentTimeZone); 	
    	return format;
    }
    private static SimpleDateFormat getTime24Hr() {
    	SimpleDateFormat format = new SimpleDateFormat("kk:mm");
    	format.setTimeZone(currentTimeZone);
    	return format;
    }

    /**
     * Input is in seconds since the epoch, not milliseconds: 1,700,000,000 becomes
     * 1,700,000,000,000 ms.
     */
    private static String formatDate(SimpleDateFormat format, long time) {
      return format.format(new Date(time * 1000));
    }

    private static String formatDate(SimpleDateFormat format, Date date) {
      return format.format(date);
    }
    
    public static String getMMDDYYDate(long time) {
      return formatDate(getMMDDYYDate(), time);
    }
    /*
     *  Returns the date in the format "yyyyMMdd"
     */
    public static String getYearMonthDayDate(Date time) {
      return formatDate(getYearMonthDayDate(), time);
    }
    
    /**
     * Method converts the long value to "Today * Tomorrow , time"
     * @return returns the date object in format "Today | Yesterday | Tomorrow, time"
     */
    public static String getFormattedDateTime(long time) {
      // Seconds are converted to a Date here; passing milliseconds would land far in the future.
      return getFormattedDateTime(new Date(time * 1000));
    }
    
    /**
     * Method converts the date to "Today * Tomorrow , time" in 24 hours format
     * @return returns the date object in format "Today | Yesterday | Tomorrow, time" in 24 hours.
     */
    public static String getFormattedDateTime24hr(Date date) {
		// Uses the same day tests as getFormattedDateTime(Date); only the patterns differ.
		GregorianCalendar today = getCalendar();
		GregorianCalendar dateCal = getCalendar();
		dateCal.setTime(date);
		if ((sameDay(today, dateCal))) {
			return formatDate(getTodayDateTime24hr(), date);
		} else {
			today.add(Calendar.DATE, -1);
			if ((sameDay(today, dateCal))) {
				return formatDate(getYesterdayDateTime24hr(), date);
			} else {
				today.add(Calendar.DATE, 2);
				if ((sameDay(today, dateCal))) {
					return formatDate(getTomorrowDateTime24Hr(), date);
				} else {
					return formatDate(getDayOfWeekDateTime24Hr(), date);
				}
			}
		}
    }
    
    /**
     * Method for returning the date in the format "Today | Yesterday | Tomorrow, time"
     * @return returns the date object in format "Today | Yesterday | Tomorrow, time"
     */
    public static String getFormattedDateTime(Date date) {
      // Today is checked first. The same calendar is then moved back one day for yesterday and
      // forward again for tomorrow. Anything else gets the weekday form.
      GregorianCalendar today = getCalendar();
      GregorianCalendar dateCal = getCalendar();
      dateCal.setTime(date);
      if ((sameDay(today, dateCal))) {
        return formatDate(getTodayDateTime(), date);
      } else {
        today.add(Calendar.DATE, -1);
        if ((sameDay(today, dateCal))) {
          return formatDate(getYesterdayDateTime(), date);
        } else {
          // Each add mutates today, which now holds yesterday, so +2 lands on tomorrow.
          today.add(Calendar.DATE, 2);
          if ((sameDay(today, dateCal))) {
            return formatDate(getTomorrowDateTime(), date);
          } else {
            return formatDate(getDayOfWeekDateTime(), date);
          }
        }
      }
    }
 
    /**
     * Method for returning the date in the format "<short day> time"
     * @return returns the time object in format "Thu 4:00 PM"
     */
    public static String getFormattedDayTime(Date date) {
      return formatDate(getShortDayOfWeekDateTime(), date);
    }
    
    /**
     * Method for returning the date in the format "<day>, time"
     * @return returns the time object in format "Thursday, 4:00 PM"
     */
    public static String getFormattedFullDayTime(Date date) {
      return formatDate(getDayOfWeekDateTime(), date);
    }
    
    /**
     * Method for returning the date in the format "<day>"
     * @return returns the day object in format " Thu" 
     */
    public static String getDayOfWeek(Date date) {
      // Uses its own short-name pattern with no Today, Yesterday or Tomorrow substitution, unlike
      // getFormattedDayOfWeek.
      SimpleDateFormat format = new SimpleDateFormat("EEE");
      format.setTimeZone(currentTimeZone);
      return format.format(date);
    }
      
    /**
     * Method for returning the date in the format "Today | Yesterday | Tomorrow, time"
     * or otherwise "<day>, <month> <Date> time"
     * @return returns the date object in format 
     * "Today | Yesterday | Tomorrow, time"
     */
    public static String getFormattedDateTime2(Date date) {
      // Runs the same checks as getFormattedDateTime. Dates outside the three-day window also show
      // month and day, e.g. Thu, Jan 05 4:00 PM.
      GregorianCalendar today = getCalendar();
      GregorianCalendar dateCal = getCalendar();
      dateCal.setTime(date);
      if ((sameDay(today, dateCal))) {
          return formatDate(getTodayDateTime(), date);
      } else {
          today.add(Calendar.DATE, -1);
          if ((sameDay(today, dateCal))) {
              return formatDate(getYesterdayDateTime(), date);
          } else {
              today.add(Calendar.DATE, 2);
              if ((sameDay(today, dateCal))) {
                  return formatDate(getTomorrowDateTime(), date);
              } else {
                  return formatDate(getDayOfMonthDateTime(), date);
              }
          }
      }
    }
    
    /**
     * Method to get the date with the time in 24 hour format (kk:mm)
     * @param date The date to format.
     * @return returns the formatted date string
     */
    public static String getFormattedDateTime24hr2(Date date) {
		GregorianCalendar today = getCalendar();
		GregorianCalendar dateCal = getCalendar();
		dateCal.setTime(date);
		if ((sameDay(today, dateCal))) {
			return formatDate(getTodayDateTime24hr(), date);
		} else {
			today.add(Calendar.DATE, -1);
			if ((sameDay(today, dateCal))) {
				return formatDate(getYesterdayDateTime24hr(), date);
			} else {
				today.add(Calendar.DATE, 2);
				if ((sameDay(today, dateCal))) {
					return formatDate(getTomorrowDateTime24Hr(), date);
				} else {
					return formatDate(getDayOfMonthDateTime24hr(), date);
				}
			}
		}
    }
    
    /**
     * To get the time from the date in format as "h:mm a"
     * @param time The time in seconds.
     * @return returns the time in format h:mm a
     */
    
    public static String getFormattedTime(long time) {
      return formatDate(getTime(), time);
    }
    
    /**
     * Method to get the time without AM/PM (h:mm)
     * @param time The time in seconds.
     * @return returns the time in format h:mm
     */
    public static String getFormattedTimeNoAMPM(long time) {
    	return formatDate(getTimeNoAMPM(), time);
   }
    
    /**
     * Method to get the time in 24 hour format (kk:mm)
     * @param time The time in seconds.
     * @return returns the time in format kk:mm
     */
    public static String getFormattedTime24Hr(long time) {
      return formatDate(getTime24Hr(), time);
    }
    
    /**
     * Method to get the time in 24 hour format (kk:mm)
     * @param date The date to convert to 24hr format.
     * @return returns the time in format kk:mm
     */
     public static String getFormattedTime24Hr(Date date) {
         return formatDate(getTime24Hr(), date);
      }
     
		 /**
		 * To get the time from the date in format as "h:mm a"
		 * @param date The Date object for which the formatted time is required.
		 * @return date The formatted time String in format h:mm a
		 */
		public static String getFormattedTime(Date date) {
			return formatDate(getTime(), date);
		}
		
		/**
		 * To get the time from the date in format as "h:mm" without AM/PM
		 * @param date The Date object for which the formatted time is required.
		 * @return date The formatted time String in format h:mm
		 */
		public static String getFormattedTimeNoAMPM(Date date) {
			return formatDate(getTimeNoAMPM(), date);
		}
		
		/**
		 * To get the date in format as "Tuesday, Jan 10"
		 * @param time The time in seconds.
		 * @return date The formatted date String in format EEEE, MMM d
		 */
		public static String getFormattedDate(long time) {
			// Seconds are converted to a Date here.
			return getFormattedDate(new Date(time * 1000));
		}
		
		/**
		 * To get the date in format as "Tuesday, Jan 10"
		 * @param date The date object to convert.
		 * @return date The formatted date String in format EEEE, MMM d
		 */
		public static String getFormattedDate(Date date) {
			return getFormattedDate(getDayOfWeekDate(), date);
		}
		
		/**
		 * To get the date in format as " Tue, Dec 10" with short day of week as Tue
		 * @param time  The time in seconds.
		 * @return date The formatted date String in format EEE, MMM d
		 */
		public static String getFormattedDateShort(long time) {
			return getFormattedDateShort(new Date(time * 1000));
		} 
		
	    /**
		 * To get the date in format as " Tue, Dec 10" with short day of week as Tue
		 * @param date The date object to convert.
		 * @return date The formatted date String in format EEE, MMM d
		 */
		public static String getFormattedDateShort(Date date) {
			return getFormattedDate(getDayOfWeekDateShort(), date);
		}

		/**
		 * To get the given date as day of week
		 * @param date The Date object for which the formatted string have to returned
		 * @return date The formatted date String in format EEEE
		 */
		public static String getFormattedDayOfWeek(Date date) {
			return getFormattedDate(getDayOfWeek(), date);
		}
		/**
		 * To get the given date as day of week, "Today" in case of it being todays date,
		 * or "Now" in case of it being in the past
		 * @param date The Date object for which the formatted date have to returned
		 * @return date The formatted date String in format EEEE
		 */
		public static String getFormattedDayOfWeekOrToday(Date date) {
			// Checked first, so a date even one millisecond before now returns Now, including one
			// earlier today.
			if (isPastDate(date)) {
				return "Now";
			}
			// Both values pass through getFormattedDate, so for today's date each reads Today and
			// they match. Tomorrow reads Tomorrow; other dates read the full weekday name.
			String today = getFormattedDayOfWeek(new Date());
			String formattedDayOfWeek = getFormattedDayOfWeek(date);
			if (formattedDayOfWeek.equals(today)) {
				return "Today";
			} else {
				return formattedDayOfWeek;
			}
		}
		private static boolean isPastDate(Date date) {
			GregorianCalendar today = getCalendar();
			GregorianCalendar dateCal = getCalendar();
			dateCal.setTime(date);
			// True only when the date is strictly earlier than the current instant.
			return today.getTime().getTime() > dateCal.getTime().getTime() ? true
					: false;
		}
		
		/**
		 * To return the day of week as Today, Yesterday, Tomorrow as per the given format
		 * @param format The date format to use for showing the date string
		 * @param date The Date to which this format has to be applied
		 * @return date The format date string according to form applies to the given Time
		 */
		private static String getFormattedDate(SimpleDateFormat format, Date date) {
			// The given format is used only outside the yesterday-today-tomorrow window. Inside
			// it, the result is just the word.
			GregorianCalendar today = getCalendar();
			GregorianCalendar dateCal = getCalendar();
			dateCal.setTime(date);
			if ((sameDay(today, dateCal))) {
				return formatDate(getTodayDate(), date);
			} else {
				today.add(Calendar.DATE, -1);
				if ((sameDay(today, dateCal))) {
					return formatDate(getYesterdayDate(), date);
				} else {
					today.add(Calendar.DATE, 2);
					if ((sameDay(today, dateCal))) {
						return formatDate(getTomorrowDate(), date);
					} else {
						return formatDate(format, date);
					}
				}
			}
		}
		
		public static boolean sameDay(Calendar a, Calendar b) {
			// Matches on the day-of-month, month and year fields, each read in its own calendar's
			// time zone.
			return a.get(Calendar.DATE) == b.get(Calendar.DATE) 
					&& a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
					&& a.get(Calendar.YEAR) == b.get(Calendar.YEAR);
		}

    /**
	 * To get the time from the date in format as "HH:mm"
	 * @param date The Date object for which the formatted time is required
	 * @return date The formatted time String in format HH:mm
	 */
    
    public static String getFormattedCanonicalTime(Date date) {
            return formatDate(getCanonicalTime(), date);
        }
    public static void setTimeZone(final TimeZone timeZone) {
    	// Null restores the device default as of this call.
    	currentTimeZone = (timeZone == null) ? TimeZone.getDefault() : timeZone;
    }
    public static TimeZone getTimeZone() {
    	return currentTimeZone;
    }
    
    /**
     * Return an instance of a GregorianCalendar with the currently set
     * timezone.
     * @return a new GregorianCalendar in the current timezone.
     */
	public static GregorianCalendar getCalendar() {
		// Returns a new instance on each call, set to the current moment in currentTimeZone.
		return new GregorianCalendar(currentTimeZone);
	}
	
	/**
	 * Return the current system time.
	 * 
	 * @return The current time from the system clock, UTC based.
	 */
	public static long getTimeInMillis() {
		return System.currentTimeMillis();
	}
	
	/**
	 * From a time in seconds (unix time), returns a calendar instance with
	 * the hour (within AM/PM), minutes, seconds and milliseconds cleared.
	 * 
	 * @param timeInSeconds the time in seconds.
	 * @return a GregorianCalendar which will represent the time provided.
	 */
	public static GregorianCalendar getCalendarDay(final long timeInSeconds) {
		final GregorianCalendar c = getCalendar();
		c.setTimeInMillis(timeInSeconds * 1000);
		// HOUR is the 12-hour field, so AM_PM is kept. 15:45 becomes 12:00 PM (noon), and 09:10
		// becomes 00:00 AM (midnight).
		c.set(Calendar.HOUR, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
	
	/**
	 * From a time in seconds (unix time), returns a time in seconds only
	 * representing a single day with no hours, minutes, etc.
	 * 
	 * @param timeInSeconds the time in seconds.
	 * @return the time in seconds for a day matching the provided timestamp.
	 */
	public static long getDateInSecondsFromTimeInSeconds(final long timeInSeconds) {
		final GregorianCalendar c = getCalendarDay(timeInSeconds);
		// Forcing AM after HOUR was cleared gives midnight of that date in currentTimeZone. For
		// example, 15:45 gives 00:00 of the same day, returned in seconds.
		c.set(GregorianCalendar.AM_PM, GregorianCalendar.AM);
		return c.getTimeInMillis() / 1000;
	}
	
	public static GregorianCalendar getCalendar(final long timeInSeconds) {
		final GregorianCalendar c = getCalendar();
		// Input is in seconds; no fields are cleared, unlike getCalendarDay.
		c.setTimeInMillis(timeInSeconds * 1000);
		return c;
	}
}
