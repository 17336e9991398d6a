/*
 * Lists three recording states, each carrying its display string in state.
 */
package com.galnevex.common.domain.dvr

enum class AddRecordingState(val state: String) {
    COMPLETED("Completed"),
    QUEUED("Queued"),
    FAILED("Failed")
}
