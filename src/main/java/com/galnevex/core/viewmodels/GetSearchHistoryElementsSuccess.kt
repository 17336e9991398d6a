/*
 * Publishes the loaded search history input elements to the view model's history LiveData, then
 * posts SUCCESS to the shared view state.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.search.SearchInputElement

class GetSearchHistoryElementsSuccess(
    private val viewModel: SearchViewModel
    ): Function1<List<SearchInputElement>, Unit> {

    override fun invoke(response: List<SearchInputElement>) {
        viewModel.mutableSearchHistoryElements.postValue(response)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
