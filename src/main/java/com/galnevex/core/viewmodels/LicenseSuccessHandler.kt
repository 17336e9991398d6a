/*
 * Applies a successful playback response to the captured asset and then publishes it. State is
 * posted as SUCCESS, and the guard time is set from the bookmark position. Token, URL and media id
 * are overwritten only when the response has them, so missing values keep the asset's old ones.
 * The updated asset is then posted as the current asset.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.player.LivePlayableItem
import com.galnevex.common.domain.player.PlayableItem

class LicenseSuccessHandler(
        private val viewModel: VideoActivityViewModel,
        private val iAsset: IAsset
) : (PlayableItem) -> Unit {
    override operator fun invoke(playableItem: PlayableItem) {
        viewModel.mutableState.postValue(ViewState.SUCCESS)
        with(iAsset) {
            setGuardTimeUIPosition(playableItem.bookmarkPosition)
            playableItem.token?.let { drmToken = it }
            playableItem.url?.let { uri = it }
            playableItem.mediaUid?.let { this.mediaUid = it }
            // Live-only fields are copied only when both the item and the asset are live.
            if (playableItem is LivePlayableItem && this is AssetLive) {
                eas2Level = playableItem.eas2Level
                playableItem.zipCode?.let { this.zipCodeId = it }
                playableItem.countryCode?.let { this.countryCodeId = it }
            }
        }
        viewModel.mutableCurrentAsset.postValue(iAsset)
    }
}
