/*
 * A category callback that ignores its argument and does nothing.
 */
package com.normevik.ui.rails

import com.galnevex.common.domain.home.categories.Category

internal object EmptyCategoryAction : (Category) -> Unit {
    override fun invoke(dummy: Category) {

    }
}
