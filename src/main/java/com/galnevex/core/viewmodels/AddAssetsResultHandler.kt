package com.galnevex.core.viewmodels

import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.media.AbstractMediaElement

/**
 * Appends a loaded page of assets to the current category and updates its total.
 */
internal class AddAssetsResultHandler(
    private val viewModel: MosaicFragmentViewModel
): (Pair<List<AbstractMediaElement>, Int>) -> Unit {

    override fun invoke(result: Pair<List<AbstractMediaElement>, Int>) {
        // With no current category this posts null and drops the page; otherwise the same category
        // object is mutated in place and reposted.
        viewModel.mutableCategory.postValue(viewModel.mutableCategory.value?.let { category: Category ->
            category.assets.addAll(result.first.map { AbstractMediaElement.mapAbstractMediaElementToIAsset(it) })
            // The total is replaced by the pair's second value, not added to the old one.
            category.totalAssets = result.second
            category
        })
    }
}
