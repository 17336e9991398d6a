/*
 * Copies the three recording fields from the fetched program onto the program this handler was
 * built with, changing that instance in place, then posts it as the recorded-status update.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.common.domain.channel.Program

internal class LiveEventSuccessHandler(
    private val program: Program,
    private val viewModel: EpgViewModel
) :  (Program) -> Unit {
    override fun invoke(it: Program) {
        program.recordingStatus = it.recordingStatus
        program.recordingId = it.recordingId
        program.recordingItemId = it.recordingItemId
        viewModel.mutableProgramRecordedStatus.postValue(program)
    }
}
