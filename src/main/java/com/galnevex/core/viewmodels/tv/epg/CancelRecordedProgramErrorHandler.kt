/*
 * Turns a failed recording cancellation into ViewState.ERROR on the view model's state and ignores
 * the throwable itself.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.core.viewmodels.ViewState

internal class CancelRecordedProgramErrorHandler(
    private val viewModel: EpgViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
