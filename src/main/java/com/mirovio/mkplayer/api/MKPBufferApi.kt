/*
 * Declares player buffer control: set a target level per buffer type, and read the level for a
 * buffer and media type.
 */
package com.mirovio.mkplayer.api

import com.mirovio.mkplayer.model.MKMediaType
import com.mirovio.mkplayer.model.buffer.MKBufferType
import com.mirovio.mkplayer.model.buffer.MKPBufferLevel

interface MKPBufferApi {
    fun setTargetLevel(type: MKBufferType, value: Double)

    fun getLevel(btype: MKBufferType, mtype: MKMediaType): MKPBufferLevel
}
