/*
 * Models one device and turns its raw last-use timestamp into a day/month/year hours:minutes
 * string for display.
 */
package com.galnevex.common.domain.device

import com.galnevex.common.domain.DatesTimeZone
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DeviceItem(
    val id: String,
    var name: String?,
    val last_time_used: String,
    val type: String,
    val externalId: String = ""
) {
    /**
     * Re-parsed on every read and not cached; null whenever last_time_used does not match the
     * input pattern.
     */
    val parserDate: String?
        get() = parseDate()

    private fun parseDate(): String? {
        var date: String? = null
        try {
            // Z requires a numeric offset such as +0000 after the milliseconds, so a timestamp
            // ending in a literal Z fails to parse.
            val pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
            val format = SimpleDateFormat(pattern, Locale.getDefault())
            // Both formatters share one time zone, so the displayed clock time is in that zone.
            format.timeZone = DatesTimeZone.DateTimeZone.timeZone
            val d = format.parse(last_time_used)
            val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            sdf.timeZone = DatesTimeZone.DateTimeZone.timeZone
            date = sdf.format(d ?: Date())
        } catch (e: Exception) {
        }
        return date
    }
}
