/*
 * Declares the serializable catalog metadata for a program or episode, decoding JSON's PascalCase
 * keys into camelCase properties through @SerialName.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.dto.common.MKImage
import com.example.kmmlibrarysample.entity.dto.common.MKRating
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKCatalogInfo(
    @SerialName("Name")
    val name: String? = null,
    @SerialName("ShowType")
    val showType: String? = null,
    @SerialName("Description")
    val description: String? = null,
    @SerialName("UniversalProgramId")
    val universalProgramId: String? = null,
    @SerialName("RuntimeSeconds")
    val runtimeSeconds: Long? = null,
    @SerialName("Network")
    val network: MKNetwork? = null,
    @SerialName("Ratings")
    val ratings: List<MKRating>? = null,
    @SerialName("Tags")
    val tags: List<String>? = null,
    @SerialName("IsAdult")
    val isAdult: Boolean? = null,
    @SerialName("ReleaseYear")
    val releaseYear: Long? = null,
    @SerialName("Locale")
    val locale: String? = null,
    @SerialName("HasContentAdvisory")
    val hasContentAdvisory: Boolean? = null,
    @SerialName("Images")
    val images: List<MKImage>? = null,
    @SerialName("ImageBucketId")
    val imageBucketId: String? = null,
    @SerialName("SupportedImages")
    val supportedImages: List<String>? = null,
    @SerialName("OriginalAirDate")
    val originalAirDate: String? = null,
    @SerialName("SeriesId")
    val seriesId: String? = null,
    @SerialName("EpisodeName")
    val episodeName: String? = null,
    @SerialName("SeasonNumber")
    val seasonNumber: Long? = null,
    @SerialName("SeasonId")
    val seasonId: String? = null,
    @SerialName("EpisodeNumber")
    val episodeNumber: String? = null,
    @SerialName("NewEpisodeCount")
    val newEpisodeCount: Long? = null,
    @SerialName("Entitlements")
    val entitlements: List<String>? = null
)
