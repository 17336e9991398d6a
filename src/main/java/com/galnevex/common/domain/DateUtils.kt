/*
 * Date and time helpers, held in a companion object: they build Calendars in the TimeZoneHelper
 * zone, shift them or clamp them to day bounds, format epoch millis as text and split durations
 * into units. The Calendar helpers that take an optional Calendar change that instance in place
 * and return it, so chained calls compound on the same object. SimpleDateFormat output uses the
 * DatesTimeZone zone, while getStartOfDay uses the JVM default zone, so the TODAY/TOMORROW check
 * follows the default zone.
 */
package com.galnevex.common.domain

import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class DateUtils {
    companion object {
        /**
         * Minutes-to-millis factor, used to turn a time-to-live in minutes into an absolute time.
         */
        const val ONE_MINUTE_IN_MILLIS: Long = 60000 //millisec

        /**
         * TODAY and TOMORROW are the only non-null results of checkDateIsTodayOrTomorrow.
         */
        const val TODAY: String = "TODAY"
        const val TOMORROW: String = "TOMORROW"

        /**
         * Shifts the current moment by whole calendar days, so -1 gives this time yesterday; add
         * rolls months and years over as needed.
         */
        fun getCalendarFromCurrent(difference: Int): Calendar =
            Calendar.getInstance(TimeZoneHelper.timeZoneHelper).apply {
                add(Calendar.DATE, difference)
            }

        /**
         * timeInMillis is the epoch instant, so the zone passed here does not change the returned
         * value.
         */
        fun getCurrentDateInMillis(): Long {
            val cal = Calendar.getInstance(TimeZoneHelper.timeZoneHelper)
            return cal.timeInMillis
        }

        fun currentTimeInMillisToMonthAndDayInWeek(millis: Long): String =
            millis.toDate().format("MMM d E")

        fun currentTimeInMillisToHoursMinutesSeconds(millis: Long): String =
            millis.toDate().format("HH:mm:ss")

        fun currentTimeTo12HourFormat(millis: Long): String =
            millis.toDate().formatTo12Hour()

        fun currentTimeInMillisToHoursMinutes(millis: Long): String =
            millis.toDate().format("HH:mm")

        fun currentTimeInMillisToMonthAndDay(millis: Long): String =
            millis.toDate().format("MM/d")

        /**
         * Splits the "MM/d" output, so "03/7" becomes getMonthName(3) followed by " 7", giving a
         * spoken-friendly form.
         */
        fun currentTimeInMillisToMonthAndDayAudible(millis: Long): String {
            val listDate = currentTimeInMillisToMonthAndDay(millis).split("/")
            return "${getMonthName(listDate[0].toInt())} ${listDate[1]}"
        }

        /**
         * Month is 1-based: 1 maps to index 0 of the locale's month names; values below 1 throw
         * ArrayIndexOutOfBoundsException.
         */
        fun getMonthName(month: Int): String {
            val dfs = DateFormatSymbols(Locale.getDefault())
            return dfs.months[month - 1]
        }
        /**
         * timeToLive is in minutes: 5 gives now + 300000 ms; the Calendar round trip leaves the
         * sum unchanged.
         */
        fun getTimeToLiveToCurrentDate(timeToLive: Long): Long {
            val cal = Calendar.getInstance(TimeZoneHelper.timeZoneHelper)
            val currentTime = cal.timeInMillis
            cal.time = Date(currentTime + timeToLive * ONE_MINUTE_IN_MILLIS)
            return cal.timeInMillis
        }

        /**
         * Returns millis until eventTime, negative once it has passed; null and 0 both give 0, so
         * a missing event looks the same as one happening exactly now.
         */
        fun getTimeDiff(eventTime: Long?): Long {
            if (eventTime != null && eventTime != 0L) {
                val now = Calendar.getInstance(TimeZoneHelper.timeZoneHelper)
                return (eventTime - now.timeInMillis)
            }
            return 0
        }

        /**
         * SimpleDateFormat.format receives a Long, which it treats as epoch millis. Every dot is
         * stripped, so an abbreviation such as "ene." becomes "ene", and the first letter is
         * capitalized; null or 0 returns an empty string.
         */
        fun msToString(time: Long?, format: String): String {

            if (time != null && time != 0L) {
                val dateFormat = SimpleDateFormat(format, Locale.getDefault()).apply {
                    timeZone = DatesTimeZone.DateTimeZone.timeZone
                }
                val calendar = Calendar.getInstance(TimeZoneHelper.timeZoneHelper).apply {
                    timeInMillis = time
                }

                return dateFormat.format(calendar.timeInMillis).replace(".", "").capitalize()
            }
            return ""
        }

        /**
         * Yields e.g. "Tue 5 Mar" in an English locale, using the calendar's own zone; the day of
         * the month is not zero-padded.
         */
        fun parseCalendar(calendar: Calendar): String {
            val stringBuilder: StringBuilder = StringBuilder()
            stringBuilder.append(
                calendar.getDisplayName(
                    Calendar.DAY_OF_WEEK,
                    Calendar.SHORT,
                    Locale.getDefault()
                )
            )
            stringBuilder.append(" ")
            stringBuilder.append(calendar.get(Calendar.DAY_OF_MONTH))
            stringBuilder.append(" ")
            stringBuilder.append(
                calendar.getDisplayName(
                    Calendar.MONTH,
                    Calendar.SHORT,
                    Locale.getDefault()
                )
            )
            return stringBuilder.toString()
        }

        /**
         * Sets midnight in the calendar's zone; with no argument it starts from the current
         * moment.
         */
        fun restartDay(c: Calendar = Calendar.getInstance(TimeZoneHelper.timeZoneHelper)) = c.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        /**
         * Sets 23:59:59.999, the last millisecond of the calendar's day.
         */
        fun setLastDateOfDay(c: Calendar = Calendar.getInstance(TimeZoneHelper.timeZoneHelper)) = c.apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }

        /**
         * Without a locale argument SimpleDateFormat uses the default locale; only the zone comes
         * from DatesTimeZone.
         */
        fun formatCurrentDate(format: String): String {
            val simpleDateFormat = SimpleDateFormat(format)
            simpleDateFormat.timeZone = DatesTimeZone.DateTimeZone.timeZone

            return simpleDateFormat.format(Date())
        }

        /**
         * Hours wrap at 24 and are shown only when non-zero: 65000 gives "01:05", 3723000 gives
         * "01:02:03", and 25 hours gives "01:00:00".
         */
        fun millisecondsToTimeString(milliseconds: Int): String {
            val seconds = (milliseconds / 1000) % 60
            val minutes = (milliseconds / (1000 * 60)) % 60
            val hours = (milliseconds / (1000 * 60 * 60)) % 24
            return if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        }

        /**
         * Each unit is the remainder after the larger one, so 3723000 gives "01:02:03" and whole
         * days are dropped. A null localeToForce is passed on as a null Locale, which
         * String.format treats as no localization.
         */
        fun millisecondsToFullTimeString(milliseconds: Long, localeToForce: String? = null): String {
            val hours =
                TimeUnit.MILLISECONDS.toHours(milliseconds) - TimeUnit.DAYS.toHours(
                    TimeUnit.MILLISECONDS.toDays(
                        milliseconds
                    )
                )
            val minutes =
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(
                        milliseconds
                    )
                )
            val seconds =
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(
                        milliseconds
                    )
                )

            return String.format(localeToForce?.let {
                Locale(it)
            }, "%02d:%02d:%02d", hours, minutes, seconds)
        }

        /**
         * Returns [days, hours, minutes, seconds, millis], the first four padded to two digits:
         * 90061005 gives ["01","01","01","01","5"], with millis left unpadded.
         */
        fun millisToDayHrMinSec(milliseconds: Long): ArrayList<String> {
            val days = TimeUnit.MILLISECONDS.toDays(milliseconds)
            val hours =
                TimeUnit.MILLISECONDS.toHours(milliseconds) - TimeUnit.DAYS.toHours(
                    TimeUnit.MILLISECONDS.toDays(
                        milliseconds
                    )
                )
            val minutes =
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(
                        milliseconds
                    )
                )
            val seconds =
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(
                        milliseconds
                    )
                )
            // MILLISECONDS.toMillis is the identity, so this is the remainder below one second.
            val millis = TimeUnit.MILLISECONDS.toMillis(milliseconds) - TimeUnit.SECONDS.toMillis(
                TimeUnit.MILLISECONDS.toSeconds(
                    milliseconds
                )
            )
            return arrayListOf(
                if (days.toString().length < 2) "0$days" else days.toString(),
                if (hours.toString().length < 2) "0$hours" else hours.toString(),
                if (minutes.toString().length < 2) "0$minutes" else minutes.toString(),
                if (seconds.toString().length < 2) "0$seconds" else seconds.toString(),
                millis.toString()
            )
        }

        /**
         * Truncates to whole days, so 1.9 days gives 1.
         */
        fun millisToDays(milliseconds: Long): Int {
            return TimeUnit.MILLISECONDS.toDays(milliseconds).toInt()
        }

        fun startOfCurrentDay(c: Calendar = Calendar.getInstance(TimeZoneHelper.timeZoneHelper)) = restartDay(c)

        /**
         * Adding HOUR moves exactly 24 elapsed hours, unlike the DATE field used in
         * getCalendarFromCurrent, so across a daylight-saving change the wall-clock time shifts by
         * an hour.
         */
        fun dayBefore(c: Calendar = Calendar.getInstance(TimeZoneHelper.timeZoneHelper)) = c.apply {
            add(Calendar.HOUR, -24)
        }

        fun endOfCurrentDay(c: Calendar = Calendar.getInstance(TimeZoneHelper.timeZoneHelper)) = setLastDateOfDay(c)

        fun dayAfter(c: Calendar = Calendar.getInstance(TimeZoneHelper.timeZoneHelper)) = c.apply {
            add(Calendar.HOUR, 24)
        }

        /**
         * Because days follows a defaulted parameter, callers must pass days by name to use the
         * current time. With days = 3, it goes back 72 hours and then resets to midnight.
         */
        fun startOfDaysBefore(c: Calendar = Calendar.getInstance(TimeZoneHelper.timeZoneHelper), days: Int) = c.apply {
            add(Calendar.HOUR, -days * 24)
        }.let {
            restartDay(it)
        }

        fun daysBefore(c: Calendar = Calendar.getInstance(TimeZoneHelper.timeZoneHelper), days: Int) = c.apply {
            add(Calendar.HOUR, -days * 24)
        }

        /**
         * Moves forward days × 24 hours, then sets the end of that day.
         */
        fun endOfDaysAfter(c: Calendar = Calendar.getInstance(TimeZoneHelper.timeZoneHelper), days: Int) = c.apply {
            add(Calendar.HOUR, +days * 24)
        }.let {
            setLastDateOfDay(it)
        }

        fun daysAfter(c: Calendar = Calendar.getInstance(TimeZoneHelper.timeZoneHelper), days: Int) = c.apply {
            add(Calendar.HOUR, +days * 24)
        }

        /**
         * The current time is divided down to seconds, so startDate and endDate are compared as
         * epoch seconds. Only strictly inside the slot does it return (true, total, elapsed):
         * start 1000, end 4600, now 2800 gives (true, 3600, 1800). Otherwise, or when either bound
         * is null, it returns (false, 0, 0).
         */
        fun compareTimeSlotWithFormat(startDate: Long?, endDate:Long?): Triple<Boolean, Int, Int> {
            val currentDate = getCurrentDateInMillis() / 1000

            return if (startDate != null && endDate != null && currentDate > startDate && currentDate < endDate) {
                val epgFinalDuration = (endDate - startDate).toInt()
                val epgCurrentDuration = (currentDate - startDate).toInt()
                Triple(first = true, epgFinalDuration, epgCurrentDuration)
            } else Triple(first = false, 0, 0)
        }

        /**
         * Converts "14:05" to "02:05 PM" with the standard US marker. Dotted markers such as "
         * P.M." collapse to "PM" with no preceding space. Empty or unparseable input is returned
         * unchanged.
         */
        fun changeToUSFormat(hour: String): String {
            try {
                if(hour.isEmpty())
                    return hour

                val inputFormat = SimpleDateFormat("HH:mm", Locale.US)
                val outputFormat = SimpleDateFormat("hh:mm a", Locale.US)

                val date = inputFormat.parse(hour) ?: return hour

                val value = outputFormat.format(date).uppercase(Locale.US)

                return value.replace(" A.M.", "AM")
                .replace(" P.M.", "PM")
                .replace(" A. M.", "AM")
                .replace(" P. M.", "PM")
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return hour
        }

        /**
         * Uses the JVM default zone, not TimeZoneHelper; adding DAY_OF_YEAR rolls over into the
         * next year.
         */
        private fun getStartOfDay(dayOffset: Int = 0): Long {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, dayOffset)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        /**
         * Ranges are half-open: a value exactly equal to tomorrowStart is TOMORROW. Past times,
         * and times two or more days ahead, return null.
         */
        fun checkDateIsTodayOrTomorrow(dateMillis: Long): String? {
            val todayStart = getStartOfDay()
            val tomorrowStart = getStartOfDay(dayOffset = 1)

            val value = when {
                dateMillis in todayStart until tomorrowStart -> {
                    TODAY
                }
                dateMillis in tomorrowStart until getStartOfDay(dayOffset = 2) -> {
                    TOMORROW
                }
                else -> {
                    null
                }
            }

            return value
        }
    }
}
