/*
 * Publishes the returned genre list to the view model's search genres LiveData, then posts SUCCESS
 * to the shared view state.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.search.SearchGenre

class GetSearchGenreListSuccess(
    private val viewModel: SearchViewModel
    ):Function1<List<SearchGenre>, Unit> {

    override fun invoke(response: List<SearchGenre>) {
        viewModel.mutableSearchGenres.postValue(response)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
