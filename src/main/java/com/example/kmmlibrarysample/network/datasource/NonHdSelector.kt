package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent

// Sort key: true when the event is not tagged "HD", so HD events come first.
internal object NonHdSelector : (MKScheduledEvent) -> Comparable<*>? {
    override fun invoke(event: MKScheduledEvent): Comparable<*>? {
        // Null tags count as non-HD and give true, sorting the event after tagged HD events.
        return event.tags?.contains("HD") != true
    }
}
