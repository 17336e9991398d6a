/*
 * Returns compareValues of the argument against the stored value; null counts lowest.
 */
package com.ads.bitmovinbridge

class DoubleValueComparator(private val value: Double?) : (Double?) -> Int {

    override fun invoke(comparison: Double?): Int {
        return compareValues(comparison, value)
    }
}
