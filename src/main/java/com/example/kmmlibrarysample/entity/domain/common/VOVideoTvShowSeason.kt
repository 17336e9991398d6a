/*
 * Holds one TV show season's descriptive data as a serializable value object, such as its series
 * link, season number, episode count, genres, parental rating and attachments.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a payload that omits any key still decodes
 * into a season, and callers must null-check each field before use.
 */
@Serializable
data class VOVideoTvShowSeason(
    val attachments: List<VOAttachment>? = null,
    val contentProviderExternalId: String? = null,
    val contentProviderName: String? = null,
    val description: String? = null,
    val externalId: String? = null,
    val extrafields: List<VOExtrafield>? = null,
    val genres: List<VOGenre>? = null,
    val name: String? = null,
    val numberOfEpisodes: Int? = null,
    val parentalAdvisories: String? = null,
    val prLevel: Int? = null,
    val prName: String? = null,
    val responseElementType: String? = null,
    val seasonNumber: Int? = null,
    val seriesExternalId: String? = null,
    val seriesName: String? = null,
    val shortDescription: String? = null,
    val shortName: String? = null,
    val studio: String? = null,
    val year: Int? = null
)
