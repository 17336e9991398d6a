/*
 * Nullable-string helpers for parsing dates to epoch seconds, reformatting expiry dates as
 * day/month/year, falling back on null or empty text, and integer checks.
 */
package com.galnevex.common.domain.extensions

import com.galnevex.common.domain.DatesTimeZone

import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Turn date to a Long timestamp
 */
fun String?.dateToLong(format: String? = null): Long? {
    if (this.isNullOrEmpty()) return null

    val dateFormat = format ?: "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    val simpleDateFormat = SimpleDateFormat(dateFormat)

    simpleDateFormat.timeZone = DatesTimeZone.DateTimeZone.timeZone

    return try {
        // Date.time is in milliseconds, so dividing by 1000 gives whole epoch seconds; any parse
        // error returns null instead of throwing.
        simpleDateFormat.parse(this)?.time?.div(1000)
    } catch (e: Exception) {
        null
    }
}

@Throws(ParseException::class)
fun String.expireDateFormatter(): String? {
    val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
    val output = SimpleDateFormat("dd/MM/yyyy")
    // A parse failure here throws ParseException; the trailing Z is a literal, so the text is read
    // in the default time zone.
    val d = input.parse(this)
    return if (d != null) output.format(d)
    else null
}

fun String?.notBlackOrNull(): String? {
    return if (this.isNullOrEmpty()) null
    else this
}


fun String?.ifNullOrEmpty(other: String?): String? {
    return if (this.isNullOrEmpty()) other
    else this
}

fun String?.ifNullOrEmptyDefault(other: String): String {
    return if (this.isNullOrEmpty()) other
    else this
}

/**
 * Returns other only when the receiver has content, otherwise an empty string.
 */
fun String?.ifNotNullOrEmpty(other: String): String {
    return if (this.isNullOrEmpty()) ""
    else other
}

fun String.isNumeric() : Boolean {
    return this.toIntOrNull() != null
}

fun String.isLongNumeric() : Boolean {
    return this.toLongOrNull() != null
}
