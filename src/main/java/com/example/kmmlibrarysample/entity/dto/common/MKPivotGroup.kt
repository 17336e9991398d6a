/*
 * Deserializes a group object keyed by capitalised JSON names and maps it to a VOCategoryItems
 * value, combining caller-supplied feed id and URIs with the group's own id and name.
 */
package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOCategoryItems
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKPivotGroup(
    @SerialName("Id")
    val id: String? = null,
    @SerialName("Name")
    val name: String? = null,
    @SerialName("Pivots")
    val pivots: List<MKPivot>? = null,
    @SerialName("Items")
    val items: List<MKFeedItem>? = null
) {
    fun toDomain(feedId: String, uri: String, navigationTargetUri: String): VOCategoryItems {
        // Only id and name are read; a null id still yields the bare "Genre|" prefix.
        return VOCategoryItems(
            feedId,
            uri,
            navigationTargetUri,
            "Genre|${id ?: ""}",
            name,
        )
    }
}
