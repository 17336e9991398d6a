/*
 * When the search-history load fails, posts ERROR to the shared view state.
 */
package com.galnevex.core.viewmodels

class GetSearchHistoryElementsFailure(
    private val viewModel: SearchViewModel
    ): Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
