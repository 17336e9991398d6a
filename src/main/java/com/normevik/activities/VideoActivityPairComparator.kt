/*
 * Orders pairs by their String first element alone, ignoring the second; a null pair throws
 * NullPointerException.
 */
package com.normevik.activities

import java.util.Comparator

import kotlin.comparisons.compareValues

class VideoActivityPairComparator<T> : Comparator<Pair<String, T>>{
    override fun compare(p0: Pair<String, T>?, p1: Pair<String, T>?): Int {
        return compareValues(p0!!.first, p1!!.first)
    }
}
