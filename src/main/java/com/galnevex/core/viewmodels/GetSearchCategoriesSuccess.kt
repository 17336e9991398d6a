/*
 * Publishes the search categories and posts SUCCESS, then asks the view model to load the search
 * history. History loading therefore follows every successful category load.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.home.categories.SearchCategory

class GetSearchCategoriesSuccess(
    private val viewModel: SearchViewModel
): Function1<List<SearchCategory>, Unit> {

    override fun invoke(response: List<SearchCategory>) {
        viewModel.mutableSearchCategories.postValue(response)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
        viewModel.getSearchHistoryElements()
    }

}
