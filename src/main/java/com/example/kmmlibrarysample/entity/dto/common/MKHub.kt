/*
 * Holds a hub decoded from JSON, with every field nullable and null when its key is absent, and
 * maps it to a view section.
 */
package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.OMViewSection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKHub(
    @SerialName("Id") val id: String? = null,
    @SerialName("Name") val name: String? = null,
    @SerialName("Feeds") val feeds: List<MKFeed>? = null,
    @SerialName("IsOnDemand") val isVodHub: Boolean? = null,
    @SerialName("IsApplicationHub") val isApplicationHub: Boolean? = null,
    @SerialName("IsExternalHub") val isExternalHub: Boolean? = null
) {
    /**
     * Keeps only name and feeds; id and the three flags are dropped, and null feeds stay null
     * rather than becoming empty.
     */
    fun toDomain() = OMViewSection(
        name, feeds = feeds?.map { it.toDomain() })
}
