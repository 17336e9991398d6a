/*
 * Deserializes a trending-channels response whose items are channel ids, then resolves those ids
 * against a channel cache into domain channels, keeping only ids the cache can supply.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOChannel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKTrendingChannelsResponse(
    @SerialName("Uri")
    val uri: String? = null,
    @SerialName("Items")
    val items: List<String>? = null
) {

    /**
     * Returns null when items is null; a null cache turns every id into a placeholder, so the
     * result is an empty list.
     */
    fun toTrendingChannelListDomain(cacheChannel: Map<String, VOChannel>?): List<VOChannel>? {
        // Ids missing from the cache become ghost placeholders, which are then filtered out
        return items?.map {
            cacheChannel?.get(it) ?: VOChannel(
                0, emptyList(), it, -1, "", "", "", "Channel", -1, false, "",
                "", "", it, "", "", "", "", "", 0, "", "", emptyList(), "", "",
                isGhostChannel = true
            )
        }?.filter {
            it.isGhostChannel == false
        }
    }

}
