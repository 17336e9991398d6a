package com.galnevex.common.domain.channel

/**
 * IDLE means no action; the rest name a recording operation.
 */
enum class RecordingState {
    IDLE, // Nothing
    CREATE, // Create Recording
    EDIT, // Edit Recording
    DELETE, // Delete Recording
    CANCEL, // Cancel Recording
}
