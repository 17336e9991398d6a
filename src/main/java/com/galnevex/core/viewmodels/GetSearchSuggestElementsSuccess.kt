/*
 * Publishes the suggested assets to the view model's suggestion LiveData, then posts SUCCESS to
 * the shared view state.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset

class GetSearchSuggestElementsSuccess(
    private val viewModel: SearchViewModel
    ): Function1<List<IAsset>, Unit> {

    override fun invoke(response: List<IAsset>) {
        viewModel.mutableSearchSuggestElements.postValue(response)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
