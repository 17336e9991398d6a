/*
 * Selector that returns an event's startUtc unchanged, null included, as a comparable key.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent

object StartUtcSelector: (MKScheduledEvent) -> Comparable<*>? {
    override fun invoke(it: MKScheduledEvent): Comparable<*>? {
        return it.startUtc
    }

}
