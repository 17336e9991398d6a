/*
 * Orders categories by ascending position, so a list sorted with it follows each category's
 * position value.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.home.categories.Category

import kotlin.comparisons.compareValues

internal class CategoryPositionComparator<T> : Comparator<Category> {
    override fun compare(a: Category, b: Category): Int {
        return compareValues(a.position, b.position)
    }
}
