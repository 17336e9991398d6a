/*
 * Turns any throwable into an ERROR view state; the exception itself is neither logged nor kept.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.core.viewmodels.ViewState

internal class RecordingProgramError(
    private val viewModel: EpgViewModel,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
