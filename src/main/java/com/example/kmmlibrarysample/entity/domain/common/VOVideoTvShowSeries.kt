/*
 * Holds one TV show series record as an immutable serializable value whose properties are all
 * nullable and default to null.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization leaves a missing key null instead of
 * failing to decode, and callers can build an instance from any subset of fields.
 */
@Serializable
data class VOVideoTvShowSeries(
    val attachments: List<VOAttachment>? = null,
    val contentProviderExternalId: String? = null,
    val contentProviderName: String? = null,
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
    val mediaFiles: List<VOMediaFiles>? = null,
    val channelId: String? = null,
    val startDate: Long? = null,
    val endDate: Long? = null
)
