// Stand-in for the Bitmovin Player SDK DASH event message (com.bitmovin.player.api.metadata.emsg).
package com.bitmovin.player.api.metadata.emsg

import com.bitmovin.player.api.metadata.Metadata

class EventMessage(
    val schemeIdUri: String,
    val value: String,
    val durationMs: Long?,
    val id: Long,
    val messageData: ByteArray
) : Metadata.Entry
