package com.galnevex.common.domain.extensions

import com.galnevex.common.domain.currentTimeMillis

import java.util.concurrent.TimeUnit

/**
 * Will check whether the timestamp is in the past or not from the Date at [now].
 * The current date can be Long representation in date in seconds or milliseconds
 */
fun Long?.isPastFromNow(): Boolean {
    val now = currentTimeMillis()

    // A null value is replaced by now, so null always gives false. Values above now plus 36500
    // days counted in seconds are divided by 1000.
    val nowSeconds = if ((this ?: now) > TimeUnit.DAYS.toSeconds(36500) + now) {
        (this ?: now) / 1000 // more than 100 year in millis!
    } else {
        this ?: now //actual value in seconds
    }

    // Fewer digits than now means seconds: now 1,700,000,000,000 (13 digits) against 1,700,000,000
    // (10 digits) is compared as 1,700,000,000.
    val currentTime = if (now.toString().length > nowSeconds.toString().length) { // the incoming value is in seconds
        now / 1000 // turn current time to seconds
    } else {
        now // keep current time in millis
    }

    // Strict comparison, so a value equal to now is neither past nor future.
    return nowSeconds < (currentTime)// time is in past
}

/**
 * Will check whether the timestamp is in the future or not from Now.
 * The current date can be Long representation in date in seconds or milliseconds
 */
fun Long?.isFutureFromNow(): Boolean {
    val now = currentTimeMillis()

    // A null value is replaced by now, so null always gives false.
    val thisSeconds = if ((this ?: now) > TimeUnit.DAYS.toSeconds(36500) + now) {
        (this ?: now) / 1000 // more than 100 year in millis!
    } else {
        (this ?: now) //actual value in seconds
    }

    val currentTime = if (now.toString().length > thisSeconds.toString().length) { // the incoming value is in seconds
        now / 1000 // turn current time to seconds
    } else {
        now // keep current time in millis
    }

    return thisSeconds > (currentTime) // time is in future
}

/**
 * Check diff from now in mills
 */
fun Long.diffFromNowInMillis(): Long {
    val now = currentTimeMillis()

    // Values with fewer digits than now are taken as seconds: 1,700,000,000 becomes
    // 1,700,000,000,000. A positive result lies after now.
    val thisSeconds = if (now.toString().length > this.toString().length) { // the incoming value is in seconds
        this * 1000 // turn the value to millis
    } else {
        this // value already in millis
    }

    return thisSeconds - now
}

/**
 * Check diff until target date (the Long) in milliseconds
 */
fun Long.diffToNowInMillis(): Long {
    val now = currentTimeMillis()

    val thisSeconds = if (now.toString().length > this.toString().length) { // the incoming value is in seconds
        this * 1000 // turn the value to millis
    } else {
        this // value already in millis
    }

    // Positive once the target has passed, the opposite sign of diffFromNowInMillis.
    return now - thisSeconds
}

/**
 * Check if the given LONG is in the future with an other date value
 */
fun Long?.isFutureFrom(otherDate: Long): Boolean {
    val other = otherDate

    // Same unit rules as isFutureFromNow with otherDate in place of now; a null value gives false.
    val thisSeconds = if ((this ?: other) > TimeUnit.DAYS.toSeconds(36500) + other) {
        (this ?: other) / 1000 // more than 100 year in millis!
    } else {
        (this ?: other) //actual value in seconds
    }

    val currentTime = if (other.toString().length > thisSeconds.toString().length) { // the incoming value is in seconds
        other / 1000 // turn other date to seconds
    } else {
        other // keep other date as it is
    }

    return thisSeconds > (currentTime) // time is in future
}

/**
 * Check if the given LONG is in past with an other date value
 */
fun Long?.isPastFrom(otherDate: Long): Boolean {
    val other = otherDate

    // Same unit rules as isPastFromNow with otherDate in place of now; a null value gives false.
    val thisSeconds = if ((this ?: other) > TimeUnit.DAYS.toSeconds(36500) + other) {
        (this ?: other) / 1000 // more than 100 year in millis!
    } else {
        (this ?: other) //actual value in seconds
    }

    val currentTime = if (other.toString().length > thisSeconds.toString().length) { // the incoming value is in seconds
        other / 1000 // turn other date to seconds
    } else {
        other // keep other date as it is
    }

    return thisSeconds < (currentTime) // time is in past
}
