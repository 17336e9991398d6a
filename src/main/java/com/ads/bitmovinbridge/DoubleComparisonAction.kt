/*
 * Orders a nullable Double against the held value, with null sorting lowest.
 */
package com.ads.bitmovinbridge

class DoubleComparisonAction(private val value: Double?
) : (Double?) -> Int {

    override fun invoke(comparison: Double?): Int {
        return compareValues(comparison, value)
    }
}
