/*
 * Supplies the start time as the sort key for ordering scheduled events, alongside the HD and
 * ghost-channel selectors.
 */
package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent

// Sort key: the event's start time.
internal object StartUtcSelector : (MKScheduledEvent) -> Comparable<*>? {
    override fun invoke(event: MKScheduledEvent): Comparable<*>? {
        return event.startUtc
    }
}
