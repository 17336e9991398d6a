/*
 * Maps a license failure to a matching one-off event, then always sets the view state to ERROR. A
 * pay-per-view refusal posts the live asset's current event, and a parental PIN failure posts the
 * asset that needs the PIN. Any other throwable only changes the state.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.exceptions.ParentalPinException
import com.galnevex.common.domain.exceptions.ProgramPPVNotPurchasedException
import com.galnevex.core.event.postEvent

private class LicenseErrorHandler(
    private val viewModel: PlayerFragmentViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        when (throwable) {
            is ProgramPPVNotPurchasedException -> {
                // No event is posted when the live asset has no current event.
                throwable.assetLive.currentEvent?.let {
                    viewModel.mutableNotAllowedProgramEvent.postEvent(it)
                }
            }
            is ParentalPinException -> {
                throwable.asset?.let {
                    viewModel.mutableCheckParentalEvent.postEvent(it)
                }
            }
        }
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
