/*
 * Publishes the asset list from the genre search as the view model's search events, then posts
 * SUCCESS to the view state.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset

class GetSearchByGenreSuccess(
    private val viewModel: SearchViewModel
    ): Function1<List<IAsset>, Unit> {

    override fun invoke(response: List<IAsset>) {
        viewModel.mutableSearchEvent.postValue(response)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
