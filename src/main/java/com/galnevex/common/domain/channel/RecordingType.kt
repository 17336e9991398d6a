package com.galnevex.common.domain.channel

/**
 * The recording's status, unlike RecordingState, which holds the requested action.
 */
enum class RecordingType {
    NEW,
    RECORDED, // Record Available
    RECORDING, // In-Process (Recording TV)
    NONE,
    FAILED, //  Failed to Record - Failed
    DELETED //  Recording has been Deleted
}
