/*
 * On any error, reloads the program's recording, just as ProgramRecordingSuccessHandler does on
 * success.
 */
package com.galnevex.core.viewmodels

class ProgramRecordingErrorHandler(private val viewModel: VideoActivityViewModel,
                                   private val programId: String) : (Throwable) -> Unit {
    override operator fun invoke(it: Throwable) {
        viewModel.loadRecording(programId)
    }
}
