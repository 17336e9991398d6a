/*
 * Publishes a loaded asset twice: once as the current data, and once as a one-off event on
 * mutableDataEvent.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.event.postEvent

class ExtraInfoDefaultSuccessHandler(private val viewModel: ExtraInfoAssetViewModel) :
    Function1<IAsset, Unit> {
    override fun invoke(it: IAsset) {
        viewModel.mutableData.postValue(it)
        postEvent(viewModel.mutableDataEvent, it)
    }
}
