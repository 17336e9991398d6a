/*
 * Describes a series decoded with kotlinx.serialization from JSON whose keys are capitalized, with
 * @SerialName mapping each key to a camel-case property. Every property is nullable and defaults
 * to null, so absent keys or JSON nulls decode without error.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data-class equality, hashing and copy cover all eleven constructor properties.
 */
@Serializable
data class MKSeriesDetails(
    @SerialName("Title")
    val title: String? = null,

    @SerialName("ImageBucketId")
    val imageBucketId: String? = null,

    @SerialName("Description")
    val description: String? = null,

    @SerialName("SeriesId")
    val seriesId: String? = null,

    @SerialName("StartYear")
    val startYear: Long? = null,

    @SerialName("EndYear")
    val endYear: Long? = null,

    @SerialName("Images")
    val images: List<MKImage>? = null,

    @SerialName("SupportedImages")
    val supportedImages: List<String>? = null,

    @SerialName("Genres")
    val genres: List<MKGenre>? = null,

    @SerialName("Ratings")
    val ratings: List<MKRating>? = null,

    @SerialName("IsAdult")
    val isAdult: Boolean? = null
)
