package com.mirovio.mkplayer.model.buffer

/**
 * Buffer type list used for multiple types of buffer used in [MKPBufferLevel].
 */
enum class MKBufferType {
    /**
     * Declaration order sets the ordinals listed in MKPBufferLevel's docs (FORWARD_DURATION=0,
     * BACKWARD_DURATION=1), so reordering changes them.
     */
    FORWARD_DURATION,
    BACKWARD_DURATION
}
