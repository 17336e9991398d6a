/*
 * Splits a Date into its UTC year, month, day, hour, minute and second. Each part is kept in a
 * final field for the getters and is also stored as a Dao field with the SHORT hint.
 */
package com.adobe.primetime.va.plugins.heartbeat.engine.model.dao;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

class DateDao extends Dao {

    public DateDao(String realm, Date date) {
        super(realm);

        Calendar calendar = Calendar.getInstance();

        // The zone is set before setTime, so every field read below is in UTC and not in the
        // device's default zone.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);

        _year = calendar.get(Calendar.YEAR);
        setField("year", _year, Dao.Hint.SHORT);

        // Calendar.MONTH counts from zero, so a March date reads 2 and is stored as 3, giving the
        // range 1 to 12.
        _month = calendar.get(Calendar.MONTH) + 1;
        setField("month", _month, Dao.Hint.SHORT);

        _day = calendar.get(Calendar.DAY_OF_MONTH);
        setField("day", _day, Dao.Hint.SHORT);

        // HOUR_OF_DAY gives 0 to 23, so 3 PM UTC is stored as 15.
        _hour = calendar.get(Calendar.HOUR_OF_DAY);
        setField("hour", _hour, Dao.Hint.SHORT);

        _minute = calendar.get(Calendar.MINUTE);
        setField("minute", _minute, Dao.Hint.SHORT);

        _second = calendar.get(Calendar.SECOND);
        setField("second", _second, Dao.Hint.SHORT);
    }

    /* getters */

    public long getYear() {
        // The getters return values fixed at construction and never recompute them from a Date.
        return _year;
    }

    public long getMonth() {
        return _month;
    }

    public long getDay() {
        return _day;
    }

    public long getHour() {
        return _hour;
    }

    public long getMinute() {
        return _minute;
    }

    public long getSecond() {
        return _second;
    }

    /* fields */

    private final long _year;
    private final long _month;
    private final long _day;
    private final long _hour;
    private final long _minute;
    private final long _second;
}
