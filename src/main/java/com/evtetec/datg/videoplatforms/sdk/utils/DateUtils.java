/*
 * Holds one shared date pattern for schedule dates and a helper that formats a Date with a given
 * pattern, treating null as no date.
 */
package com.evtetec.datg.videoplatforms.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Four-digit year, two-digit month and two-digit day with no separators, using US locale
     * rules.
     */
    public static SimpleDateFormat SCHEDULE_INPUT_DATEFORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);

    /**
     * Returns null for a null date without touching dateFormat; a non-null date with a null
     * dateFormat throws NullPointerException.
     */
    public static String formatDate(Date date, SimpleDateFormat dateFormat) {
        String convertedDate = null;
        if (date != null) {
            convertedDate = dateFormat.format(date);
        }

        return convertedDate;
    }
}
