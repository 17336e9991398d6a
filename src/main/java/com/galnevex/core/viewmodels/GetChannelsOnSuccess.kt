/*
 * Success callback for the channel list that posts SUCCESS and the full list. It then refreshes
 * the current asset from its fresh copy in the list, matched by id.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive

class GetChannelsOnSuccess(
    private val viewModel: VideoActivityViewModel,
    private val currentAsset: AssetLive
) : Function1<List<AssetLive>, Unit>{
    override fun invoke(response: List<AssetLive>) {
        viewModel.mutableState.postValue(ViewState.SUCCESS)
        viewModel.mutableChannels.postValue(response)
        with(currentAsset) {
            // With no matching id, only the state and the list are posted.
            response.firstOrNull { it.id == this@GetChannelsOnSuccess.currentAsset.id }?.let {
                val asset = it
                // Events carry over from the current asset only when the fresh copy has none;
                // serviceGroupingAsset is always copied.
                if (asset.events.isEmpty()) {
                    asset.events = this.events
                }
                asset.serviceGroupingAsset = this.serviceGroupingAsset
                viewModel.apply {
                    setCurrentAssetWithLicense(asset)
                    // typeAsset is read from the current asset, so a LIVE_CATCHUP asset skips the
                    // channel program request.
                    if (this@with.typeAsset != "LIVE_CATCHUP") {
                        getChannelProgram(asset)
                    }
                }
            }
        }
    }
}
