/*
 * Formats dates and times for display, with overloads that take a Date or a long, two date-time
 * styles, and a 24-hour check that implementations consult.
 */
package com.att.android.uverse.tablet.util;

import java.util.Date;

public interface DateFormatter {
    public String getFormattedDateTime(Date from);

    public boolean is24HourFormat();

    public String getFormattedDateTime(long from);

    public String getFormattedDateTime2(long from);

    public String getFormattedDateTime2(Date from);

    public String getFormattedTime(Date from);

    public String getFormattedTime(Date from, boolean amPmAndSpace);

    public String getFormattedTime(long from);

    public String getFormattedTime(long from, boolean amPmAndSpace);
}
