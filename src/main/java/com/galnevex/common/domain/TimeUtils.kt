/*
 * Computes day boundaries and duration strings in the zone held by TimeZoneHelper, which is read
 * again on every call. The boundary functions take a Calendar for an instant, or for now, and
 * overwrite its time fields. The formatters split an Int of milliseconds into fields by integer
 * division.
 */
package com.galnevex.common.domain

import java.util.Calendar
import java.util.Date

object TimeUtils {

    fun getNowEpoch():Long{
        return currentTimeMillis()
    }

    /**
     * Returns midnight of the local day containing value; for 14:30 local time it gives
     * 00:00:00.000 of that same date.
     */
    fun startOfLong(value:Long):Long{

        val date = Date(value)
        val calendar = Calendar.getInstance(TimeZoneHelper.timeZoneHelper)
        calendar.time = date

        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        return calendar.timeInMillis
    }

    /**
     * Returns the last millisecond, 23:59:59.999, of the local day containing value.
     */
    fun endOfLong(value:Long):Long{

        val date = Date(value)
        val calendar = Calendar.getInstance(TimeZoneHelper.timeZoneHelper)
        calendar.time = date

        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999

        return calendar.timeInMillis
    }

    /**
     * Same as startOfLong, but for the current instant.
     */
    fun getStartOfDay():Long{

        val calendar = Calendar.getInstance(TimeZoneHelper.timeZoneHelper)

        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        return calendar.timeInMillis
    }

    fun getEndOfDay():Long{
        val calendar = Calendar.getInstance(TimeZoneHelper.timeZoneHelper)

        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999

        return calendar.timeInMillis
    }


    /**
     * Formats as HH:mm:ss with two-digit fields; 3,723,000 ms gives 3723 s, which becomes
     * "01:02:03".
     */
    fun millisToHourMinutesSeconds(millis: Int):String {
        val seconds : String
        val minutes : String
        val hour : String

        val seconds_fromMillis = (millis / 1000) % 60

        // Each field is 0 to 59, so it has one or two digits; zero and negative values become
        // "00".
        if  (seconds_fromMillis > 0) {
            seconds = if (seconds_fromMillis.toString().length == 2) {
                seconds_fromMillis.toString()
            } else {
                "0$seconds_fromMillis"
            }
        } else {
            seconds = "00"
        }

        val minutes_fromMillis = (millis / (1000 * 60)) % 60

        if  (minutes_fromMillis > 0) {
            minutes = if (minutes_fromMillis.toString().length == 2) {
                minutes_fromMillis.toString()
            } else {
                "0$minutes_fromMillis"
            }
        } else {
            minutes = "00"
        }
        // Hours wrap modulo 24, so 90,000,000 ms (25 h) prints "01:00:00".
        val hours_fromMillis = (millis / (1000 * 60 * 60)) % 24

        if  (hours_fromMillis > 0) {
            hour = if (hours_fromMillis.toString().length == 2) {
                hours_fromMillis.toString()
            } else {
                "0$hours_fromMillis"
            }
        } else {
            hour = "00"
        }
        return "$hour:$minutes:$seconds"

    }
    /**
     * Truncates toward zero; 119,999 ms gives "1".
     */
    fun milisToMinutes(milis: Int): String{
        return ((milis / 1000)/60).toString()
    }
}
