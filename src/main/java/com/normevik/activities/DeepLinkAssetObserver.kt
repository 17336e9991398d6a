/*
 * Reacts to assets emitted after a deep-link request. Only the asset whose id equals the link's
 * external id is acted on, and the link's section type decides what happens to it.
 */
package com.normevik.activities

import com.normevik.R
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.navigation.DeepLinkInfo
import com.galnevex.common.domain.navigation.SectionLinkTypes

// Navigates to the deep-linked asset once it arrives, then stops observing.
class DeepLinkAssetObserver(private val deeplinkInfo: DeepLinkInfo, private val activity: ActivityBase<*>) : (IAsset) -> Unit {
    override fun invoke(asset: IAsset) {
        if (asset.idAsset == deeplinkInfo.externalId) {
            when (deeplinkInfo.sectionLinkTypes) {
                SectionLinkTypes.INFO -> activity.navigator.goToInfoPage(asset)
                // The second argument is true only for AssetLive instances.
                SectionLinkTypes.VIDEO -> activity.navigator.goToVideo(asset, asset is AssetLive)
                SectionLinkTypes.NONE -> activity.showErrorMessage(R.string.process_error)
                else -> {}
            }
            // Observers are removed only on a match, even when the section type falls to the empty
            // branch, so any other asset leaves the observer waiting.
            activity.extraInfoAssetViewModel.assetEvent.removeObservers(activity)
        }
    }
}
