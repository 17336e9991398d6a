/*
 * Turns a licence result into info-page state, branching on the returned mediaUid and the asset's
 * type.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.core.viewmodels.ViewState

internal class GetLicenceFromAssetSuccessCallback(
    private val viewModel: InfoPageViewModel,
    private val asset: IAsset
) : (PlayableItem) -> Unit {

    override fun invoke(it: PlayableItem) {
        // A null or empty mediaUid is handled exactly like a failed licence lookup.
        if (it.mediaUid.isNullOrEmpty()) {
            viewModel.mutableIAsset.postValue(null)
            viewModel.mutableState.postValue(ViewState.ERROR)
        } else if (asset.type == "LIVE") {
            // LIVE assets post no state in this branch; fillAssetWithLiveInfo takes over from
            // here.
            viewModel.fillAssetWithLiveInfo(it, asset)
        } else {
            viewModel.mutableIAsset.postValue(asset)
            viewModel.mutableState.postValue(ViewState.SUCCESS)
        }
    }
}
