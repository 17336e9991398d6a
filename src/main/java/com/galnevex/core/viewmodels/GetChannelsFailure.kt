/*
 * When the channel request fails, posts ERROR to the view model's shared view state.
 */
package com.galnevex.core.viewmodels

class GetChannelsFailure(
    private val viewModel: SearchViewModel
): Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }

}
