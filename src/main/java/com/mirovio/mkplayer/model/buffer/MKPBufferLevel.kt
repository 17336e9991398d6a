package com.mirovio.mkplayer.model.buffer

import com.mirovio.mkplayer.model.MKMediaType

/**
 * Model class for buffer level.
 *
 * @constructor Create MKPBufferLevel
 *
 * @property level current buffered level.
 * @property targetLevel Buffer target level.
 * @property media Type of media (audio/video) for which the level report is valid.
 * @property type Type of buffer for which the level is reported. Possible values are MKBufferType.FORWARD_DURATION=0, MKBufferType.BACKWARD_DURATION=1
 */
class MKPBufferLevel(
    level: Double,
    targetLevel: Double,
    mType: MKMediaType,
    bType: MKBufferType
) {
    var level: Double = 0.0
    var targetLevel: Double = 0.0
    var media: MKMediaType = MKMediaType.VIDEO
    var type: MKBufferType = MKBufferType.FORWARD_DURATION

    /**
     * This runs after the property initializers, so the defaults above are always replaced by the
     * constructor arguments.
     */
    init {
        this.level = level
        this.targetLevel = targetLevel
        this.media = mType
        this.type = bType
    }

    /**
     * Creates a buffer level with zero level and zero target level.
     *
     * @param mType type of MKMediaType
     * @param bType type of MKBufferType
     * @return an Object of [MKPBufferLevel]
     */
    fun createUnsetBufferLevel(mType: MKMediaType, bType: MKBufferType): MKPBufferLevel {
        // This builds a new object and leaves this one untouched; an instance is needed only to
        // call it.
        return MKPBufferLevel(0.0, 0.0, mType, bType)
    }
}
