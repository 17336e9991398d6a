/*
 * Success callback that reloads the recording by passing its stored programId to
 * viewModel.loadRecording.
 */
package com.galnevex.core.viewmodels

class DeleteRecordingOnSuccess(private val viewModel: VideoActivityViewModel, private val programId: String) : Function1<Unit, Unit>{
    override fun invoke(it: Unit) {
        viewModel.loadRecording(programId)
    }
}
