/*
 * Holds a process-wide timezone id for formatting; until setTimeZone is called, the JVM default
 * zone applies.
 */
package com.galnevex.common.domain

import java.util.TimeZone

class DatesTimeZone {
    object DateTimeZone {

        private var timeZoneId: String? = null

        /**
         * TimeZone.getTimeZone returns GMT for an unrecognized id, so that id is what gets stored.
         */
        fun setTimeZone(value: String) { timeZoneId = TimeZone.getTimeZone(value).id }

        val timeZone: TimeZone get() = timeZoneId?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()
    }
}
