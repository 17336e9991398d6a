/*
 * When the request for all results by genre fails, posts ERROR to the shared view state.
 */
package com.galnevex.core.viewmodels

class GetSearchAllByGenreFailure(
    private val viewModel: SearchViewModel
    ): Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
