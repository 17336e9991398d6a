/*
 * Success callback that posts the received search categories to the view model and then marks its
 * state SUCCESS, even for an empty list.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.home.categories.SearchCategory

class MosaicFragmentViewModelTrendingRailItemsHandler(
    private val viewModel: MosaicFragmentViewModel
) : Function1<List<SearchCategory>, Unit> {
    override fun invoke(it: List<SearchCategory>) {
        viewModel.mutableSearchCategories.postValue(it)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
