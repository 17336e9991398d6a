/*
 * When the trending-rail info request fails, posts ERROR to the shared view state.
 */
package com.galnevex.core.viewmodels

class GetTrendingRailInfoFailure(
    private val viewModel: SearchViewModel
    ): Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
