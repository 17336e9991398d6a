/*
 * Holds a program's catalog metadata as a kotlinx.serialization data class that maps PascalCase
 * JSON keys to Kotlin properties. Every field is nullable and defaults to null, so absent keys
 * decode to null instead of failing.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults cover missing keys only; extra keys in the input still fail unless the Json instance is
 * configured to ignore them.
 */
@Serializable
data class MKCatalogInfo(
    @SerialName("Name")
    val name: String? = null,
    @SerialName("ShowType")
    val showType: String? = null,
    @SerialName("Description")
    val description: String? = null,
    @SerialName("UniversalProgramId")
    val universalProgramID: String? = null,
    @SerialName("RuntimeSeconds")
    val runtimeSeconds: Long? = null,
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
    val imageBucketID: String? = null,
    @SerialName("SupportedImages")
    val supportedImages: List<String>? = null,
)
