package com.galnevex.core.viewmodels

import com.galnevex.common.domain.home.categories.Category

/**
 * Reposts the unchanged category when loading more assets fails.
 */
internal class AddAssetsErrorHandler(
    private val viewModel: MosaicFragmentViewModel,
    private val category: Category
): (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // The error is dropped, and the category captured at construction is reposted unchanged.
        viewModel.mutableCategory.postValue(category)
    }
}
