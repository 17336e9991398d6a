/*
 * Splits a search result by asset type, posting recordings and all other assets to separate
 * view-model LiveData, then posts SUCCESS.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset

internal class SearchChannelsSuccessHandler(private val viewModel: SearchViewModel) :
    (List<IAsset>) -> Unit {
    override fun invoke(it: List<IAsset>) {
        viewModel.mutableSearchChannel.postValue(it.filter { it.type != "RECORDING" })
        viewModel.mutableRecordings.postValue(it.filter { it.type == "RECORDING" })
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
