/*
 * Holds one TV show series record for kotlinx.serialization to decode and encode. Every property
 * is nullable with a null default, so input that lacks any of these keys still decodes, and each
 * missing key leaves its property null.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * The contributors and countries properties decode only from arrays of booleans, so an array of
 * objects or strings under either key makes decoding fail.
 */
@Serializable
data class VOTvShowSeries(
    val attachments: List<VOAttachment>? = null,
    val contentProviderExternalId: String? = null,
    val contentProviderName: String? = null,
    val contributors: List<Boolean>? = null,
    val countries: List<Boolean>? = null,
    val description: String? = null,
    val externalId: String? = null,
    val extrafields: List<VOExtrafield>? = null,
    val genres: List<VOGenre>? = null,
    val isMiniSeries: Boolean? = null,
    val name: String? = null,
    val numberOfSeasons: Int? = null,
    val parentalAdvisories: String? = null,
    val prLevel: Int? = null,
    val prName: String? = null,
    val responseElementType: String? = null,
    val shortDescription: String? = null,
    val shortName: String? = null,
    val studio: String? = null,
    val year: Int? = null,
)
