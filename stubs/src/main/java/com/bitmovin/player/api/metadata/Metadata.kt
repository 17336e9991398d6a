// Stand-in for the Bitmovin Player SDK timed metadata container (com.bitmovin.player.api.metadata).
package com.bitmovin.player.api.metadata

class Metadata(private val entries: List<Entry>, val startTime: Double) {
    interface Entry

    fun length(): Int = entries.size

    operator fun get(index: Int): Entry = entries[index]
}
