/*
 * Handles a failed live reload in the same way as the live-load error handler: a known exception
 * becomes a not-allowed-program or parental-check event, then ViewState.ERROR is posted.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.exceptions.ParentalPinException
import com.galnevex.common.domain.exceptions.ProgramPPVNotPurchasedException
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.core.event.postEvent

internal class ReloadLiveError(private val viewModel: PlayerFragmentViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        // Unmatched exception types fall through with no event, and a null current event or asset
        // skips its event, but the error state is still posted.
        when {
            it is ProgramPPVNotPurchasedException -> it.assetLive.getCurrentEvent()
                ?.let { currentEventLive: Program ->
                    viewModel.mutableNotAllowedProgramEvent.postEvent(currentEventLive)
                }

            it is ParentalPinException -> it.asset?.let { asset: PlayableItem ->
                viewModel.mutableCheckParentalEvent.postEvent(asset)
            }
        }
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
