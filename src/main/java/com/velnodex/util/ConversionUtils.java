package com.velnodex.util;

import java.util.Locale;

/**
 * Conversions used by the velnodex library.
 */
public class ConversionUtils {

    /**
     * Parses a decimal integer, e.g. a Content-Length header value.
     * @return the value, or null when the text is not an integer.
     */
    public static Integer toInteger(String value) {
        if (value == null) return null;
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Formats milliseconds as the VAST time form hh:mm:ss.mmm, e.g. 3723004 gives "01:02:03.004".
     */
    public static String millisToTimeString(long millis) {
        long ms = Math.max(millis, 0);
        long hours = ms / 3600000L;
        long minutes = (ms / 60000L) % 60;
        long seconds = (ms / 1000L) % 60;
        long rest = ms % 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", hours, minutes, seconds, rest);
    }
}
