/*
 * Sends a loaded program asset to the view model, first as the data value and then through
 * postEvent on the event holder.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.event.postEvent

class ProgramSuccessHandler(private val viewModel: ExtraInfoAssetViewModel) :
    (IAsset) -> Unit {
        override fun invoke(asset: IAsset) {
            viewModel.mutableData.postValue(asset)
            viewModel.mutableDataEvent.postEvent(asset)
        }
    }
