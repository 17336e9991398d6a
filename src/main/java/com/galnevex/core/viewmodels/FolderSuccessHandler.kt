/*
 * Sends a loaded asset to the view model only as the data value; unlike the other success
 * handlers, it posts no event.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset

class FolderSuccessHandler(private val viewModel: ExtraInfoAssetViewModel) :
    (IAsset) -> Unit {
        override fun invoke(asset: IAsset) {
            viewModel.mutableData.postValue(asset)
        }
    }
