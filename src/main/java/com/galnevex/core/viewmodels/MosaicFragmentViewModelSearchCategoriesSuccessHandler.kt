/*
 * Success callback that posts the received search categories to the view model, then marks its
 * state SUCCESS.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.home.categories.SearchCategory

class MosaicFragmentViewModelSearchCategoriesSuccessHandler(private val viewModel: MosaicFragmentViewModel) :
    Function1<List<SearchCategory>, Unit> {
    override fun invoke(response: List<SearchCategory>) {
        viewModel.mutableSearchCategories.postValue(response)
        // An empty list is still reported as SUCCESS.
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
