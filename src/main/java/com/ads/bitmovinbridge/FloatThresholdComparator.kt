/*
 * Compares any number, as a float, against the fixed threshold.
 */
package com.ads.bitmovinbridge

class FloatThresholdComparator(private val threshold: Float): (Number) -> Int {
    override fun invoke(value: Number): Int {
        return compareValues(value.toFloat(), threshold)
    }
}
