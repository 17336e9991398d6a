/*
 * Turns any throwable into an ERROR view state; the exception details are dropped.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.core.viewmodels.ViewState

internal class UpcomingEventsError(
    private val viewModel: EpgViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
