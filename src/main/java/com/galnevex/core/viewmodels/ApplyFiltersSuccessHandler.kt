package com.galnevex.core.viewmodels

import com.galnevex.common.domain.home.categories.Category
import com.galnevex.core.event.postEvent

/**
 * Posts the filtered category and clears the filter error.
 */
internal class ApplyFiltersSuccessHandler(
    private val viewModel: MosaicFragmentViewModel
): (Category) -> Unit {

    override fun invoke(category: Category) {
        viewModel.mutableCategory.postValue(category)
        // False clears any filter error set earlier by ApplyFiltersErrorHandler.
        viewModel.mutableErrorFilterEvent.postEvent(false)
    }
}
