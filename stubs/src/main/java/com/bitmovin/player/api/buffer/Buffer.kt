// Stand-in for the Bitmovin Player SDK buffer API (com.bitmovin.player.api.buffer).
package com.bitmovin.player.api.buffer

import com.bitmovin.player.api.media.MediaType

enum class BufferType { ForwardDuration, BackwardDuration }

class BufferMediaTypeConfig(var forwardDuration: Double = 50.0, var backwardDuration: Double = 20.0)

class BufferConfig(var audioAndVideo: BufferMediaTypeConfig = BufferMediaTypeConfig())

class BufferLevel(val level: Double, val targetLevel: Double, val media: MediaType, val type: BufferType)

/** The player's buffer: target levels per type; the stand-in fills the forward buffer up to its target while a source is loaded. */
class BufferApi(private val loaded: () -> Boolean) {
    private val targets = HashMap<BufferType, Double>()

    fun setTargetLevel(type: BufferType, value: Double) { targets[type] = value }

    fun getLevel(type: BufferType, media: MediaType): BufferLevel {
        val target = targets[type] ?: if (type == BufferType.ForwardDuration) 50.0 else 20.0
        val level = if (loaded() && type == BufferType.ForwardDuration) target else 0.0
        return BufferLevel(level, target, media, type)
    }
}
