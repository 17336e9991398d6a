/*
 * Success callback with no payload that reloads the program's recording; the error handler does
 * the same.
 */
package com.galnevex.core.viewmodels

import kotlin.Unit

class ProgramRecordingSuccessHandler(private val viewModel: VideoActivityViewModel,
                                     private val programId: String
) : (Unit) -> Unit {
    override operator fun invoke(it: Unit) {
        viewModel.loadRecording(programId)
    }
}
