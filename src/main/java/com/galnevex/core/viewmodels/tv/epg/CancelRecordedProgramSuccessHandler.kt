/*
 * Handles the reply to a recording cancellation by posting SUCCESS and the cancelled program id as
 * an event, or ERROR.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.core.event.postEvent
import com.galnevex.core.viewmodels.ViewState

internal class CancelRecordedProgramSuccessHandler(
    private val viewModel: EpgViewModel,
    private val id: String
) : (SimpleResponse) -> Unit {
    override fun invoke(response: SimpleResponse) {
        // The response flag decides the outcome, so an unsuccessful reply posts the same ERROR as
        // a thrown failure.
        if (response.success) {
            viewModel.mutableState.postValue(ViewState.SUCCESS)
            viewModel.mutableSelectedRecordingProgram.postEvent(id)
        } else {
            viewModel.mutableState.postValue(ViewState.ERROR)
        }
    }
}
