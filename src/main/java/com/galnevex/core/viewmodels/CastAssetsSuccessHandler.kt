package com.galnevex.core.viewmodels

import com.galnevex.common.domain.home.categories.Category

/**
 * Posts the category of assets linked to a cast member, prepending the current assets when loading more.
 */
internal class CastAssetsSuccessHandler(
    private val isLoadMore: Boolean,
    private val viewModel: MosaicFragmentViewModel
): (Category) -> Unit {

    override fun invoke(category: Category) {

        if (isLoadMore) {
            // When loading more, current assets come first and the new page is appended; with no
            // current category the page is posted alone.
            viewModel.mutableCategory.value?.assets?.let { assets ->
                val newAssets = assets.toMutableList()
                newAssets.addAll(category.assets)
                category.assets = newAssets
            }
        }

        viewModel.mutableCategory.postValue(category)
    }
}
