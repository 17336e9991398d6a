package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent

// Sort key: events tagged "HD" yield false and so sort first.
object NotHdTagFilter: (MKScheduledEvent) -> Comparable<*> {
    override fun invoke(it: MKScheduledEvent): Comparable<*> {
        // A missing tag list counts as not HD, giving true.
        return !(it.tags?.contains("HD") ?: false)
    }
}
