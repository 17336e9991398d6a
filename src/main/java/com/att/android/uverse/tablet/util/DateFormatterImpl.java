/*
 * Chooses between 24-hour and 12-hour helpers from FormatDateUtils according to the device clock
 * setting, read through the injected Context. The long date-time overloads treat their argument as
 * seconds and convert it to a Date. The long time overloads pass the value through unchanged. The
 * 24-hour check runs on every call, so a change to the setting applies from the next format
 * onward.
 */
package com.att.android.uverse.tablet.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.att.android.uverse.util.FormatDateUtils;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Date;

@Singleton
public class DateFormatterImpl implements DateFormatter {
    private Context context;

    @Inject
    public DateFormatterImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getFormattedDateTime2(long from) {
        // Seconds become milliseconds: 1700000000 becomes a Date at 1700000000000 ms, and the
        // multiplication stays in long arithmetic.
        return getFormattedDateTime2(new Date(from * 1000));
    }

    @Override
    public String getFormattedDateTime2(Date from) {
        if (is24HourFormat()) {
            return FormatDateUtils.getFormattedDateTime24hr2(from);
        } else {
            return FormatDateUtils.getFormattedDateTime2(from);
        }

    }

    @Override
    public String getFormattedDateTime(Date from) {
        if (is24HourFormat()) {
            return FormatDateUtils.getFormattedDateTime24hr(from);
        } else {
            return FormatDateUtils.getFormattedDateTime(from);
        }
    }

    @Override
    public String getFormattedDateTime(long from) {
        return getFormattedDateTime(new Date(from * 1000));
    }

    @Override
    public String getFormattedTime(long from) {
        // The flag defaults to false, which selects FormatDateUtils.getFormattedTime in 12-hour
        // mode; the long is forwarded without the seconds conversion that
        // getFormattedDateTime(long) applies.
        return getFormattedTime(from, false);
    }

    @Override
    public String getFormattedTime(Date from) {
        return getFormattedTime(from, false);
    }

    @Override
    public String getFormattedTime(long from, boolean amPmAndSpace) {
        // The 24-hour branch ignores amPmAndSpace; only the 12-hour path reads it.
        if (is24HourFormat()) {
            return FormatDateUtils.getFormattedTime24Hr(from);
        } else {
            return get12HrFormat(from, amPmAndSpace);
        }
    }

    @Override
    public String getFormattedTime(Date from, boolean amPmAndSpace) {
        if (is24HourFormat()) {
            return FormatDateUtils.getFormattedTime24Hr(from);
        } else {
            return get12HrFormat(from, amPmAndSpace);
        }

    }

    private String get12HrFormat(Date from, boolean amPmAndSpace) {
        String returnVal;
        // A true flag selects the NoAMPM helper and false selects the plain 12-hour helper.
        if (amPmAndSpace) {
            returnVal = FormatDateUtils.getFormattedTimeNoAMPM(from);
        } else {
            returnVal = FormatDateUtils.getFormattedTime(from);
        }
        return returnVal;
    }


    private String get12HrFormat(long from, boolean amPmAndSpace) {
        String returnVal;
        if (amPmAndSpace) {
            returnVal = FormatDateUtils.getFormattedTimeNoAMPM(from);
        } else {
            returnVal = FormatDateUtils.getFormattedTime(from);
        }
        return returnVal;
    }

    @Override
    public boolean is24HourFormat() {
        return DateFormat.is24HourFormat(this.context);
    }
}
