/*
 * Decodes a payload holding optional library and library item lists, and turns the item list into
 * wish-list, video recommendation or bookmark values by converting each item with its own mapper.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOBookmark
import com.example.kmmlibrarysample.entity.domain.common.VOVideoRecommendation
import com.example.kmmlibrarysample.entity.domain.common.VOWishListRecommendation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKLibraryItems(
    @SerialName("Libraries")
    val libraries: List<MKLibrary>? = null,
    @SerialName("LibraryItems")
    val libraryItems: List<MKLibraryItem>? = null
) {
    fun toDomain(): List<VOWishListRecommendation> {
        // A missing item list yields an empty list, and map keeps the items' order.
        return libraryItems?.map { it.toDomain() } ?: listOf()
    }

    fun toRecommendationListDomain(): List<VOVideoRecommendation> {
        return libraryItems?.map { it.toRecommendationDomain() } ?: listOf()
    }

    fun toBookmarkListDomain(): List<VOBookmark> {
        return libraryItems?.map { it.toBookmark() } ?: listOf()
    }

}
