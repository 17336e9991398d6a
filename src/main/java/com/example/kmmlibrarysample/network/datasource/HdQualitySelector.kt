package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.common.VOChannel
import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent
import kotlin.jvm.internal.Ref

// Sort key: true when the event's channel offers no HD quality, so HD channels come first.
internal class HdQualitySelector(
    private val channels: Ref.ObjectRef<List<VOChannel>>
) : (MKScheduledEvent) -> Comparable<*>? {
    override fun invoke(event: MKScheduledEvent): Comparable<*>? {
        // Gives false only when the matching channel has a quality entry containing "HD"; a null
        // channel list, no matching channel or null quality all give true.
        return channels.element
            ?.filter { it.originalServiceId == event.stationId }
            ?.firstOrNull()
            ?.quality
            ?.any { it.contains("HD") } != true
    }
}
