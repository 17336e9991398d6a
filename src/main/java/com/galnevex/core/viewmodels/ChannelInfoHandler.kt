/*
 * Finds the channel with the requested id in a fetched list and launches its schedule load in the
 * view model's scope, or posts a failed SimpleResponse with an empty message if none matches.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.core.event.postEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChannelInfoHandler(
    private val scope: CoroutineScope,
    private val channelId: String,
    private val model: ExtraInfoAssetViewModel
) : (List<AssetLive>) -> Unit {

    override fun invoke(channels: List<AssetLive>) {

        // If ids repeat, the first match wins.
        val channel = channels.find { it.id == channelId }

        channel?.let { channel ->
            model.viewModelScope.launch {
                model.loadChannelInfo(channel)
            }
        } ?: run {
            model.mutableSimpleEvent.postEvent(SimpleResponse(false, ""))
        }
    }

}
