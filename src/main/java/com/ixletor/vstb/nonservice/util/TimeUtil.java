package com.ixletor.vstb.nonservice.util;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharArrayKeyedTransform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Utility functions for converting and parsing date/time formats.
 */
public final class TimeUtil {

    /** Constant for 5 minutes in milliseconds. */
    public static final long FIVE_MINUTES_IN_MS = 5 * 60 * 1000;
    /** Constant for 10 minutes in milliseconds. */
    public static final long TEN_MINUTES_IN_MS = 10 * 60 * 1000;
    /** Constant for 30 minutes in milliseconds. */
    public static final long THIRTY_MINUTES_IN_MS = 30 * 60 * 1000;
    /** Constant for 30 seconds in milliseconds. */
    public static final long THIRTY_SECONDS_IN_MS = 30 * 1000;
    /** Constant for 1 hour in milliseconds. */
    public static final long ONE_HOUR_IN_MS = 60 * 60 * 1000;
    /** Constant for 6 hours in milliseconds. */
    public static final long SIX_HOURS_IN_MS = 6 * 60 * 60 * 1000;
    /** Constant for 1 week in milliseconds. */
    public static final long ONE_WEEK_IN_MS = 7 * 24 * 60 * 60 * 1000;

    /* Used to distinguish between seconds and milliseconds */
    private static final long MILLIS_THRESHOLD = 2524608000L;
    private static final double MILLIS_PER_SECOND = 1e3;

    // Key for decoding the obfuscated strings; must be initialised before dateFormat
    private static long decipherKey = 7851886313226352809L;

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            decipher("").intern(), Locale.getDefault());

    /**
     * Convert date (in seconds) to milliseconds if it is not already in milliseconds.
     * @param date in seconds or milliseconds
     * @return date in milliseconds
     */
    public static long makeSureDateIsMilliseconds(long date) {
        return (date < MILLIS_THRESHOLD) ? (long) (date * MILLIS_PER_SECOND) : date;
    }

    /**
     * Optionally parses a date String into milliseconds. Doesn't throw exceptions.
     * <p>
     * Converts a date in String format into milliseconds, if possible. This method will return the
     * default value if it is unable to parse the provided date string.
     * <p>
     * Note: Consider using {@link com.ixletor.vstb.nonservice.util.TimeUtil#getDateFromString(String)} instead which simply
     * throws an exception when a date cannot be parsed from a string.
     * @param dateText the string date to parse.
     * @param defaultValue default value to return if parsing fails
     * @return a long value representing the provided date in milliseconds
     */
    public static long optDateFromString(String dateText, long defaultValue) {
        java.util.Date date;
        try {
            date = dateFormat.parse(dateText);
        } catch (ParseException exception) {
            return defaultValue; // No logging for failure, clients will simply default the date
        }
        // successful parse, log the resulting date
        CoreManager.aLog().d(decipher("").intern(), dateText, date);
        return date.getTime();
    }

    /**
     * Parses a date from String format into milliseconds.
     * <p>
     * This method will convert the string-based data into a form that the Java Date
     * and Calendar utilities can use to represent the given date.
     * @param dateText the string date to parse, either as epoch millis or in the date format of this class.
     * @return a long value representing the provided date in milliseconds, or 0 for a null or empty string.
     * @throws ParseException when the date format was not in the correct format.
     */
    public static long getDateFromString(String dateText) throws ParseException {
        if (dateText == null || dateText.length() == 0 || dateText.equals(decipher("").intern())) {
            return 0;
        }
        try {
            return Long.parseLong(dateText);
        } catch (Exception exception) {
            CoreManager.aLog().w(decipher("").intern(), exception);
        }

        java.util.Date date;
        try {
            date = dateFormat.parse(dateText);
        } catch (ParseException exception) {
            CoreManager.aLog().d(decipher("").intern(), dateText, exception);
            throw exception;
        }
        CoreManager.aLog().d(decipher("").intern(), dateText, date);
        return date.getTime();
    }

    /**
     * Converts milliseconds to seconds (double).
     * @param millis number of milliseconds
     * @return number of seconds
     */
    public static double millisecondsToSeconds(long millis) {
        return millis / MILLIS_PER_SECOND;
    }

    /** Class must not be instantiated. */
    private TimeUtil() { }

    // Decodes an obfuscated string; the first four characters are only used as key material
    private static String decipher(String str) {
        char[] data = (str != null) ? str.toCharArray() : null;
        data = CharArrayKeyedTransform.transform(decipherKey, data);
        for (int i = 4; i < data.length; i++) {
            data[i] = (char) (data[i] ^ data[i % 4] ^ (i - 4) * decipherKey);
        }
        return new String(data, 4, data.length - 4);
    }
}
