package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.response.VOChannelList
import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent

// Sort key: events whose channel offers an "HD" quality yield false and so sort first.
class NotHdQualityFilter(private val infoChannel: VOChannelList?): (MKScheduledEvent) -> Comparable<*> {
    override fun invoke(it: MKScheduledEvent): Comparable<*> {
        // Only the first channel matching stationId is checked; a missing list, no matching
        // channel or null quality all yield true.
        return !(infoChannel
            ?.response
            ?.firstOrNull { channel ->
                channel.originalServiceId == it.stationId
            }
            ?.quality
                ?.any { quality ->
                    quality.contains("HD")
                }
            ?: false
            )
    }
}
