package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOParentalRating
import com.example.kmmlibrarysample.entity.domain.common.VORole
import com.example.kmmlibrarysample.entity.domain.common.VOSearchResult
import com.example.kmmlibrarysample.entity.dto.common.MKImage
import com.example.kmmlibrarysample.entity.dto.common.MKRating
import com.example.kmmlibrarysample.helper.Image
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Every property has a default, so missing JSON keys decode to null (or false); isGeneric has no
 * SerialName, so its key is the property name itself.
 */
@Serializable
data class MKSearchResponse(
    @SerialName("Id")
    val id: String? = null,
    @SerialName("Name")
    val name: String? = null,
    @SerialName("FullName")
    val fullName: String? = null,
    @SerialName("RuntimeSeconds")
    val runtimeSeconds: Int? = null,
    @SerialName("ItemType")
    val itemType: String? = null,
    @SerialName("Images")
    val images: List<MKImage>? = null,
    @SerialName("ShowType")
    val showType: String? = null,
    @SerialName("StationIds")
    val stationIds: List<String>? = null,
    val isGeneric: Boolean? = false,
    @SerialName("ReleaseYear")
    val releaseYear: Int? = null,
    @SerialName("Ratings")
    val ratings: List<MKRating>? = null,
    @SerialName("SupportedImages")
    val supportedImages: List<String>? = null,
    @SerialName("StartYear")
    val startYear: Int? = null,
    @SerialName("ImageBucketId")
    val imageBucketId: String? = null,
    @SerialName("EntityType")
    val entityType: String? = null,
    @SerialName("Roles")
    val roles: List<String>? = null
) {
    /**
     * Builds a new LocalStorageManager on each call; the result is "cast" for Person items and
     * "content" otherwise, the title falls back to fullName, and the last argument is true
     * whenever stationIds is non-empty.
     */
    fun toDomain(): VOSearchResult {
        val localStorageManager = LocalStorageManager()

        var parentalAdvisoryRating: Int? = null
        var parentalAdvisoryName: String? = null
        val ratingList = localStorageManager.getRatingList() ?: ""
        // A null or empty stored value leaves both rating fields null; malformed JSON makes
        // decodeFromString throw a SerializationException.
        val ratingSystemList: VOParentalRating? =
            if (ratingList.isEmpty()) null else Json.decodeFromString<VOParentalRating>(ratingList)
        // When several ratings belong to the stored system, the last one processed decides the
        // result.
        ratings?.forEach { rating ->
            if (ratingSystemList != null && rating.systemFieldName == ratingSystemList.ratingSystem) {
                // Every rating of the stored system overwrites the result, also when no entry matches
                val match = ratingSystemList.ratingList?.firstOrNull { it.prName == rating.ratingValue }
                parentalAdvisoryRating = match?.prLevel?.toInt()
                parentalAdvisoryName = match?.prName
            }
        }
        val type = if (itemType == "Catchup") entityType else itemType
        // All arguments are passed positionally; the unused slots stay null
        return VOSearchResult(
            id,
            if (itemType == "Person") "cast" else "content",
            when {
                // Any station ids take priority: a Series gives "tvshow" and everything else gives
                // "program", e.g. itemType "Movie" with stationIds ["s1"] gives "program".
                !stationIds.isNullOrEmpty() -> when {
                    itemType == "Series" || entityType == "Series" -> "tvshow"
                    else -> "program"
                }

                // Without stations, showType "Movie" falls through to the lowercased "movie", and
                // a null showType yields null.
                itemType == "Program" && entityType == "Program" && showType != "Movie" -> "program"
                else -> showType?.lowercase()
            },
            id,
            name ?: fullName,
            null,
            releaseYear,
            null,
            null,
            null,
            parentalAdvisoryRating,
            parentalAdvisoryName,
            null,
            null,
            null,
            null,
            null,
            if (itemType == "Series" || entityType == "Series") id else null,
            null,
            null,
            null,
            null,
            null,
            null,
            roles?.map { VORole(name = it) },
            null,
            Image.toDomain(type, images, imageBucketId, id, supportedImages, null, showType),
            null,
            null,
            null,
            !stationIds.isNullOrEmpty()
        )
    }
}
