/*
 * On start-over success, marks the live asset as start-over and applies the start time as its
 * guard time. It then copies the URL, token and title, and posts the asset paired with that start
 * time.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.player.PlayableItem

import kotlin.Pair

class StartOverSuccessHandler(
        private val viewModel: VideoActivityViewModel,
        private val iAsset: AssetLive,
        private val startTime: Double?
) : (PlayableItem) -> Unit {
    override operator fun invoke(it: PlayableItem) {
        val state = ViewState.SUCCESS
        viewModel.mutableState.postValue(state)
        iAsset.type = "LIVE_START_OVER"
        // startTime is truncated toward zero, so 125.9 becomes 125, and null becomes 0.
        iAsset.setGuardTimeUIPosition(startTime?.toInt() ?: 0)
        iAsset.currentEvent?.let {
            it.guardTimeUI = startTime?.toInt() ?: 0
        }
        iAsset.setNewStartOverUrl(it.url ?: "")
        iAsset.drmToken = it.token ?: ""
        iAsset.title = it.title
        viewModel.mutableStartOverAsset.postValue(Pair(iAsset, startTime ?: 0.0))
    }
}
