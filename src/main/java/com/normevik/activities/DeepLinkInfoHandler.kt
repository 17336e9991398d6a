/*
 * Starts a deep link by asking the view model to load the linked asset, then subscribes a
 * DeepLinkAssetObserver that navigates once that asset is emitted.
 */
package com.normevik.activities

import androidx.lifecycle.LifecycleOwner
import com.galnevex.common.domain.navigation.DeepLinkAssetType
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.navigation.DeepLinkInfo
import com.galnevex.core.event.observeEvent

// Requests the deep-linked asset and observes the result.
class DeepLinkInfoHandler(private val activity: ActivityBase<*>) : (DeepLinkInfo) -> Unit {
    override fun invoke(deeplinkInfo: DeepLinkInfo) {
        activity.extraInfoAssetViewModel.getExtraInfoAsset(
            DeepLinkAssetType.fromString(deeplinkInfo.type),
            deeplinkInfo.externalId,
            null)
        // Null events are skipped. The observer is tied to the activity's lifecycle, and
        // DeepLinkAssetObserver detaches it after a match.
        activity.extraInfoAssetViewModel.assetEvent.observeEvent(activity as LifecycleOwner,
            ObserverAdapter<IAsset?> { it?.let(DeepLinkAssetObserver(deeplinkInfo, activity)) })
    }
}
