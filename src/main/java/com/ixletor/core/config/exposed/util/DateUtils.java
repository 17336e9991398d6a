/*
 * Tells whether a Date has passed, measured against the current system time.
 */
package com.ixletor.core.config.exposed.util;

import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    public static boolean isDateExpired(Date date) {
        if (date == null) {
            return true;
        }
        // A date equal to now, or a null date, counts as expired.
        return date.getTime() <= new Date().getTime();
    }

    public static boolean isDateNotExpired(Date date) {
        return !isDateExpired(date);
    }

}
