/*
 * Serializable subscribed-channel payload that maps channel keys to lists of attribute maps, read
 * as domain channel references or per-key quality and subscription checks.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOChannelReference
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.VOSubscribedChannelList
import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable

@Serializable
data class MKSubscribedChannelList(
    val accountId: String? = null,
    val channelMapId: Int? = null,
    val channels: Map<String, List<Map<String, String>>>? = null,
) {
    fun toDomain(mapIdentifier: Map<String, String>?): VOSubscribedChannelList {
        // fullLength counts every channel key, including keys dropped below for lacking a mapping,
        // so it can exceed the response size.
        return VOSubscribedChannelList(
            metadata = VOMetadata(
                request = "GetHouseholdSubscribedChannelList",
                fullLength = channels?.size,
                timestamp = Clock.System.now().toEpochMilliseconds()
            ),
            // Only channels known to the identifier map are reported
            response = channels?.filter { mapIdentifier?.get(it.key) != null }?.map {
                // The mapped identifier comes first and the raw key second, and the last three
                // fields stay null.
                VOChannelReference(
                    "ChannelReference",
                    mapIdentifier?.get(it.key) ?: it.key,
                    it.key,
                    null,
                    null,
                    null
                )
            } ?: listOf()
        )
    }

    fun toQualityMap(key: String): List<String> {
        // Takes each entry's "q" value and skips entries without one; an unknown key gives an
        // empty list.
        return channels?.get(key)?.mapNotNull { it["q"] } ?: listOf()
    }

    fun isSubscribed(key: String): Boolean {
        // A key that is present with an empty list counts as not subscribed.
        return channels?.get(key)?.isNotEmpty() ?: false
    }
}
