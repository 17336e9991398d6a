/*
 * Compares Extrafield entries by name alone via compareValues, where null names sort first.
 */
package com.galnevex.network.mediakind.domain.model

class ChannelSortedLabelsComparator2<T> : Comparator<Extrafield> {

    override fun compare(o1: Extrafield, o2: Extrafield): Int {
        return compareValues(o1.name, o2.name)
    }
}
