/*
 * Handles trending-rail info: stores a non-null item and then loads the rail's items.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.section.SectionItem

class GetTrendingRailInfoSuccess(
    private val viewModel: SearchViewModel
    ): Function1<SectionItem?, Unit> {

    override fun invoke(item: SectionItem?) {

        // A null item skips both steps, but SUCCESS is still posted.
        item?.let {
            viewModel.mutableTrendingRailInfo.postValue(item)
            viewModel.getTrendingRailItems()
        }

        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
