/*
 * Callback that passes a non-null SectionItem on to getTrendingRailItems; a null item is dropped
 * and posts no state.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.section.SectionItem

class MosaicFragmentViewModelTrendingRailInfoHandler(private val viewModel: MosaicFragmentViewModel) :
    Function1<SectionItem?, Unit> {
    override fun invoke(item: SectionItem?) {
        item?.let {
            viewModel.getTrendingRailItems(it)
        }
    }
}
