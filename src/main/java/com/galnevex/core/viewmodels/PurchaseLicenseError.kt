/*
 * Handles a failed license purchase: a missing pay-per-view purchase or a parental PIN check
 * becomes an event on the view model, and ViewState.ERROR is posted afterwards for every
 * Throwable.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.exceptions.ParentalPinException
import com.galnevex.common.domain.exceptions.ProgramPPVNotPurchasedException
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.core.event.postEvent

internal class PurchaseLicenseError(private val viewModel: PlayerFragmentViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        // Other exception types skip both branches, and a null current event or asset suppresses
        // the event but not the error state.
        when {
            it is ProgramPPVNotPurchasedException -> it.assetLive.getCurrentEvent()?.let { currentLive: Program ->
                viewModel.mutableNotAllowedProgramEvent.postEvent(currentLive)
            }

            it is ParentalPinException -> it.asset?.let { asset: PlayableItem ->
                viewModel.mutableCheckParentalEvent.postEvent(asset)
            }
        }
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
