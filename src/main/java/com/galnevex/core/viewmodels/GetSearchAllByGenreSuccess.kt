/*
 * Publishes the by-genre category list to the view model's search categories, then marks the view
 * state SUCCESS. Both go through postValue.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.home.categories.SearchCategory

class GetSearchAllByGenreSuccess(
    private val viewModel: SearchViewModel
    ): Function1<List<SearchCategory>, Unit> {

    override fun invoke(response: List<SearchCategory>) {
        viewModel.mutableSearchCategories.postValue(response)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
