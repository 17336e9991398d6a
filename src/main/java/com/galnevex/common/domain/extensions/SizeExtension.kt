/*
 * Formats a byte count as text using 1024-based units, picking the largest unit the value reaches;
 * zero or negative counts give "0 GB".
 */
package com.galnevex.common.domain.extensions

import java.text.DecimalFormat

private const val T = 1024L * 1024L * 1024L * 1024L
private const val G = 1024L * 1024L * 1024L
private const val M = 1024L * 1024L
private const val K = 1024L

fun Long.convertToStringRepresentation(): String? {
    return when {
        this <= 0 -> "0 GB"
        else -> {
            val values = longArrayOf(T, G, M, K, 1)
            val units = arrayOf("TB", "GB", "MB", "KB", "B")
            if (this < 1) {
                throw IllegalArgumentException("Invalid file size: $this")
            }
            for (i in values.indices) {
                // Units are tried largest first, so 1536 skips TB, GB and MB, matches K and gives
                // "1.5 KB".
                if (this >= values[i]) {
                    return format(this, values[i], units[i])
                }
            }
            return null
        }
    }
}

private fun format(value: Long, divider: Long, unit: String): String {
    val result: Double = when {
        divider > 1 -> value.toDouble() / divider
        else -> value.toDouble()
    }
    // Keeps at most one decimal digit and groups thousands, using the default locale's separators.
    return DecimalFormat("#,##0.#").format(result) + " " + unit
}
