/*
 * Publishes the trending rail's items as the view model's search categories, replacing any
 * categories posted before, then posts SUCCESS.
 */
package com.galnevex.core.viewmodels

class GetTrendingRailItemsSuccess(
    private val viewModel: SearchViewModel
): Function1<List<com.galnevex.common.domain.home.categories.SearchCategory>, Unit> {

    override fun invoke(
        p1: List<com.galnevex.common.domain.home.categories.SearchCategory>
    ) {
        viewModel.mutableSearchCategories.postValue(p1)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
