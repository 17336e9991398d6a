/*
 * Holds an item decoded from JSON with capitalized keys, any field possibly absent, and turns it
 * into the domain VOItem with defaults filled in.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOItem
import com.example.kmmlibrarysample.entity.dto.common.MKImage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the JSON decode without error.
 */
@Serializable
data class MKItem(
    @SerialName("Id")
    val id: String? = null,
    @SerialName("Name")
    val name: String? = null,
    @SerialName("ItemType")
    val itemType: String? = null,
    @SerialName("IsAdult")
    val isAdult: Boolean? = null,
    @SerialName("CreatedUtc")
    val createdUtc: String? = null,
    @SerialName("Images")
    val images: List<MKImage>? = null,
    @SerialName("SeriesDetail")
    val seriesDetail: SeriesDetail? = null
){
    /**
     * Null strings become empty, a null isAdult becomes false and null images an empty list, while
     * seriesDetail passes through as is and may stay null.
     */
    fun toDomain(): VOItem =
        VOItem(
            id = id.orEmpty(),
            name = name.orEmpty(),
            itemType = itemType.orEmpty(),
            isAdult = isAdult ?: false,
            createdUtc = createdUtc.orEmpty(),
            images = images ?: listOf(),
            seriesDetail = seriesDetail,
        )
}
