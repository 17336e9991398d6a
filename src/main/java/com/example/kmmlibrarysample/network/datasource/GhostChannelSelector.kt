package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.common.VOChannel
import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent
import kotlin.jvm.internal.Ref

// Sort key: whether the event's channel is a ghost channel, null if the channel is unknown.
internal class GhostChannelSelector(
    private val channels: Ref.ObjectRef<List<VOChannel>>
) : (MKScheduledEvent) -> Comparable<*>? {
    override fun invoke(event: MKScheduledEvent): Comparable<*>? {
        // Uses the first channel whose originalServiceId matches the event's stationId; a null
        // channel list or no match gives a null key.
        return channels.element
            ?.filter { it.originalServiceId == event.stationId }
            ?.firstOrNull()
            ?.isGhostChannel
    }
}
