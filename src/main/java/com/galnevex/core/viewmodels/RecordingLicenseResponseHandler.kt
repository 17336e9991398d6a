/*
 * Publishes the licensed recording's playable item, then sets the view state to SUCCESS, in that
 * order.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.player.PlayableItem

private class RecordingLicenseResponseHandler(
    private val viewModel: PlayerFragmentViewModel
) : (PlayableItem) -> Unit {
    override fun invoke(playableItem: PlayableItem) {
        viewModel.mutablePlayableItem.postValue(playableItem)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
