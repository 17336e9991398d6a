/*
 * Posts to mutableIsCuAndSoDisabled whether the item's channel, found by id in a list of live
 * assets, has both cuService and stovService switched off.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.core.event.postEvent

import kotlinx.coroutines.CoroutineScope

class CuAndSoDisableHandler(
    private val scope: CoroutineScope,
    private val item: PlayableItem,
    private val viewModel: ExtraInfoAssetViewModel
) : Function1<MutableList<AssetLive>, Unit> {
    override fun invoke(it: MutableList<AssetLive>) {
        // Only the first asset whose id matches counts, and false is posted if none matches. For
        // example, cuService false with stovService true posts false.
        it.firstOrNull { ch -> ch.id == item.channelId }?.let { live ->
            postEvent(viewModel.mutableIsCuAndSoDisabled, !live.activeServicesList.cuService && !live.activeServicesList.stovService)
        } ?: postEvent(viewModel.mutableIsCuAndSoDisabled, false)
    }
}
