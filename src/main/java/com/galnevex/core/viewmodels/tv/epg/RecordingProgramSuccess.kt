/*
 * Handles a SimpleResponse: a successful response sets SUCCESS and posts the stored id as an
 * event, otherwise ERROR is posted.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.core.event.postEvent
import com.galnevex.core.viewmodels.ViewState

internal class RecordingProgramSuccess(
    private val viewModel: EpgViewModel,
    private val id: String
) : (SimpleResponse) -> Unit {
    override fun invoke(it: SimpleResponse) {
        // Failure is reported by this flag rather than by an exception, so it has to be checked
        // here.
        if (it.success) {
            viewModel.mutableState.postValue(ViewState.SUCCESS)
            viewModel.mutableSelectedRecordingProgram.postEvent(id)
        } else {
            viewModel.mutableState.postValue(ViewState.ERROR)
        }
    }
}
