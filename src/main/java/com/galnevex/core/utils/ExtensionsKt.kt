/*
 * Epoch time checks accept seconds or milliseconds, choosing the unit by digit count or by a
 * far-future threshold; list, map, string and coroutine helpers sit alongside them.
 */
package com.galnevex.core.utils

import com.galnevex.common.domain.currentTimeMillis
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A null receiver becomes now, so the result is false; when the value has fewer digits than now,
 * now is divided by 1000 so both compare in seconds.
 */
fun Long?.isPastFromNow(): Boolean {
    val timeNow = currentTimeMillis()
    val value = this ?: timeNow
    // Values too far ahead are taken as milliseconds and brought down to seconds
    val timeCompare = if (value > TimeUnit.DAYS.toSeconds(36500L) + timeNow) value / 1000 else value
    val reference = if (timeNow.toString().length > timeCompare.toString().length) timeNow / 1000 else timeNow
    return timeCompare < reference
}

/**
 * Digit count decides the unit: with a 13-digit now, a 10-digit value is multiplied by 1000; a
 * positive result means the value lies ahead.
 */
fun Long.diffFromNowInMillis(): Long {
    val timeNow = currentTimeMillis()
    // Shorter values are taken as seconds
    val timeCompare = if (timeNow.toString().length > this.toString().length) this * 1000 else this
    return timeCompare - timeNow
}

fun String.classNameFromCanonical(): String? = this.split(".").lastOrNull()

/**
 * Same unit rule as diffFromNowInMillis with the sign reversed, so past values give a positive
 * result.
 */
fun Long.diffToNowInMillis(): Long {
    val timeNow = currentTimeMillis()
    val timeCompare = if (timeNow.toString().length > this.toString().length) this * 1000 else this
    return timeNow - timeCompare
}

fun Long?.isFutureFromNow(): Boolean {
    val timeNow = currentTimeMillis()
    val value = this ?: timeNow
    val timeCompare = if (value > TimeUnit.DAYS.toSeconds(36500L) + timeNow) value / 1000 else value
    val reference = if (timeNow.toString().length > timeCompare.toString().length) timeNow / 1000 else timeNow
    return timeCompare > reference
}

/**
 * Like isFutureFromNow, but otherDate replaces the clock and also a null receiver, which gives
 * false.
 */
fun Long?.isFutureFrom(otherDate: Long): Boolean {
    val value = this ?: otherDate
    val timeCompare = if (value > TimeUnit.DAYS.toSeconds(36500L) + otherDate) value / 1000 else value
    val reference = if (otherDate.toString().length > timeCompare.toString().length) otherDate / 1000 else otherDate
    return timeCompare > reference
}

suspend inline fun <T> suspendCoroutineWithTimeout(
    timeout: Long,
    crossinline block: (c: Continuation<T>) -> Unit
): T? {
    // Gives null if block has not resumed the continuation within timeout milliseconds, cancelling
    // the pending suspension.
    return withTimeoutOrNull(timeout) {
        suspendCancellableCoroutine { continuation ->
            block.invoke(continuation)
        }
    }
}

fun <T> List<T>.isEqual(comparable: List<T>): Boolean {
    // Checking sizes first keeps the indexed loop in bounds; order matters.
    if (this.size != comparable.size) return false
    for (i in comparable.indices) {
        if (this[i] != comparable[i]) return false
    }
    return true
}

fun <K, V> Map<K, V>.toFilterString(): String? {
    if (this.isEmpty()) {
        return null
    }
    // A map iterating a to 1, then b to 2, gives a|1,b|2.
    return buildString {
        val iterator = this@toFilterString.entries.iterator()
        while (iterator.hasNext()) {
            val (key, value) = iterator.next()
            append("$key|$value")
            if (iterator.hasNext()) {
                // Separamos pares clave-valor con ,
                append(',')
            }
        }
    }
}
