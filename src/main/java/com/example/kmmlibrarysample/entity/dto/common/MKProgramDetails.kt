/*
 * Holds a program's descriptive details as decoded by kotlinx.serialization, mapping PascalCase
 * JSON keys such as Title or SeasonNumber onto camelCase properties.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that omits any key still decodes. seasonNumber
 * decodes as an Int while episodeNumber is a String. The nested lists need MKImage, MKGenre and
 * MKRating to be serializable as well.
 */
@Serializable
data class MKProgramDetails(
    @SerialName("Title")
    val title: String? = null,
    @SerialName("EpisodeTitle")
    val episodeTitle: String? = null,
    @SerialName("ImageBucketId")
    val imageBucketId: String? = null,
    @SerialName("Description")
    val description: String? = null,
    @SerialName("ShowType")
    val showType: String? = null,
    @SerialName("ReleaseYear")
    val releaseYear: Long? = null,
    @SerialName("Images")
    val images: List<MKImage>? = null,
    @SerialName("SupportedImages")
    val supportedImages: List<String>? = null,
    @SerialName("Genres")
    val genres: List<MKGenre>? = null,
    @SerialName("Ratings")
    val ratings: List<MKRating>? = null,
    @SerialName("IsAdult")
    val isAdult: Boolean? = null,
    @SerialName("ReleaseDate")
    val releaseDate: String? = null,
    @SerialName("UniversalSeriesId")
    val universalSeriesId: String? = null,
    @SerialName("SeasonId")
    val seasonId: String? = null,
    @SerialName("SeasonNumber")
    val seasonNumber: Int? = null,
    @SerialName("EpisodeNumber")
    val episodeNumber: String? = null
)
