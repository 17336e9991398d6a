/*
 * Publishes the full search result categories to the view model's search categories LiveData, then
 * posts SUCCESS to the view state.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.home.categories.SearchCategory

class GetSearchAllSuccess(
    private val viewModel: SearchViewModel
    ): Function1<List<SearchCategory>, Unit> {

    override fun invoke(response: List<SearchCategory>) {
        viewModel.mutableSearchCategories.postValue(response)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
