/*
 * Publishes the licensed catch-up playable item, then sets the view state to SUCCESS, with the
 * item posted before the state.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.player.PlayableItem

private class CatchUpLicenseResponseHandler(
    private val viewModel: PlayerFragmentViewModel
) : (PlayableItem) -> Unit {
    override fun invoke(playableItem: PlayableItem) {
        viewModel.mutablePlayableItem.postValue(playableItem)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
