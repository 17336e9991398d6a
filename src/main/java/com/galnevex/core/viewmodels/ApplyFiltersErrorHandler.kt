/*
 * Handles a failed filter request by raising the filter error event and posting the captured
 * category with an empty asset list.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.home.categories.Category
import com.galnevex.core.event.postEvent

/**
 * Signals a filter error and posts the category without assets.
 */
internal class ApplyFiltersErrorHandler(
    private val viewModel: MosaicFragmentViewModel,
    private val category: Category
): (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.mutableErrorFilterEvent.postEvent(true)
        // This changes the captured Category object itself, so every holder of that same instance
        // sees no assets.
        category.assets = mutableListOf()
        viewModel.mutableCategory.postValue(category)
    }
}
