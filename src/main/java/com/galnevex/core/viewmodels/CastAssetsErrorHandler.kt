package com.galnevex.core.viewmodels

import com.galnevex.common.domain.home.categories.Category

/**
 * Reposts the unchanged category when the cast assets cannot be loaded.
 */
internal class CastAssetsErrorHandler(
    private val viewModel: MosaicFragmentViewModel,
    private val category: Category
): (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // The error is dropped, and the captured category is reposted as is.
        viewModel.mutableCategory.postValue(category)
    }
}
