/*
 * When a catch-up license request fails, posts a failed SimpleResponse carrying the throwable's
 * message as a one-off event, then sets the view state to ERROR.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.core.event.postEvent

private class CatchUpLicenseErrorHandler(
    private val viewModel: PlayerFragmentViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.mutableSimpleEvent.postEvent(SimpleResponse(false, throwable.message))
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
