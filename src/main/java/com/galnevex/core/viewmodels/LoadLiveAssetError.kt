/*
 * Handles a failed live-asset load for PlayerFragmentViewModel: two known exception types become
 * one-off events on the view model, and ViewState.ERROR is posted in every case.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.exceptions.ParentalPinException
import com.galnevex.common.domain.exceptions.ProgramPPVNotPurchasedException
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.core.event.postEvent

internal class LoadLiveAssetError(private val viewModel: PlayerFragmentViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        // There is no else branch, so any other Throwable only sets the error state; a null
        // current event or a null asset also posts no event.
        when {
            it is ProgramPPVNotPurchasedException -> it.assetLive.getCurrentEvent()?.let { currentEventLive: Program ->
                viewModel.mutableNotAllowedProgramEvent.postEvent(currentEventLive)
            }

            it is ParentalPinException -> it.asset?.let { asset: PlayableItem ->
                viewModel.mutableCheckParentalEvent.postEvent(asset)
            }
        }
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
