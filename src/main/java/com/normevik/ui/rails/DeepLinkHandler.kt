/*
 * Opens a deep link by asking the extra-info view model for the linked asset, then observing its
 * asset event and routing to the info page, the player or an error message by the link's section
 * type.
 */
package com.normevik.ui.rails

import com.normevik.R
import com.normevik.activities.ActivityBase
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.navigation.DeepLinkAssetType
import com.galnevex.common.domain.navigation.DeepLinkInfo
import com.galnevex.common.domain.navigation.SectionLinkTypes
import com.galnevex.core.event.observeEvent

internal class DeepLinkHandler(
    private val fragment: RailsFragment,
) : (DeepLinkInfo) -> Unit {
    override fun invoke(deeplinkInfo: DeepLinkInfo) {
        // The fetch starts before the observer is attached; null assets and assets whose id
        // differs from the link's external id are ignored and leave the observer in place.
        fragment.extraInfoViewModel.getExtraInfoAsset(
            DeepLinkAssetType.fromString(deeplinkInfo.type), deeplinkInfo.externalId, null
        )

        //OBSERVAR ASSET
        fragment.extraInfoViewModel.assetEvent.observeEvent(fragment.viewLifecycleOwner, { asset: IAsset? ->
            if (asset?.idAsset == deeplinkInfo.externalId) {
                when (deeplinkInfo.sectionLinkTypes) {
                    // The last argument is true unless the fragment belongs to the live TV
                    // section.
                    SectionLinkTypes.INFO -> fragment.navigator.goToInfoPage(
                        asset, false, fragment.menuSectionType != MenuSectionTypes.LIVE_TV
                    )

                    SectionLinkTypes.VIDEO -> {
                        // The second argument is true only when the asset is an AssetLive.
                        fragment.navigator.goToVideo(asset, asset is AssetLive)
                    }

                    // NONE shows a generic process error; any other type does nothing, yet the
                    // observer is still removed below.
                    SectionLinkTypes.NONE -> (fragment.activity as ActivityBase<*>).showErrorMessage(R.string.process_error)
                    else -> {

                    }
                }
                // Only the first matching asset is handled
                fragment.extraInfoViewModel.assetEvent.removeObservers(fragment.viewLifecycleOwner)
            }
        })
    }
}
