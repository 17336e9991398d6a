/*
 * Matches the VOD asset to its live channel in a fetched channel list and, on a match, launches
 * the catch-up program load in the view model's own scope.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.core.event.postEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CatchUpListHandler(private val scope: CoroutineScope,
                         private val asset: AssetVod,
                         private val model: ExtraInfoAssetViewModel) : (List<AssetLive>) -> Unit {

    override fun invoke(channels: List<AssetLive>) {

        // Compares each channel's id with the asset's originalId; if ids repeat, the first match
        // wins.
        val channel = channels.find { it.id == asset.originalId }

        channel?.apply {
            model.viewModelScope.launch {
                model.loadCatchUpProgram(asset, channel)
            }
        } ?: run {
            model.mutableSimpleEvent.postEvent(SimpleResponse(false, ""))
        }

    }

}
