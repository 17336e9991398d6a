/*
 * On a failed start-over license, wraps the error message in a SimpleResponse with success set to
 * false, posts it as an event, and then posts ViewState.ERROR.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.core.event.postEvent

internal class StartOverLicenseError(private val viewModel: PlayerFragmentViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        viewModel.mutableSimpleEvent.postEvent(SimpleResponse(false, it.message))
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
