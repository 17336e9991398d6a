/*
 * Holds one episode's catalog data as a serializable value with read-only properties, nesting
 * attachments, extra fields, genres and a show reference.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * The generated serializer maps each property by its Kotlin name. Every property is nullable and
 * defaults to null, so keys missing from the input decode as null instead of failing, and under
 * default settings properties still at null are left out when encoding.
 */
@Serializable
data class VOEpisode(
    val assetExternalId: String? = null,
    val attachments: List<VOAttachment>? = null,
    val categoryExternalId: String? = null,
    val contentProvider: String? = null,
    val contentProviderExternalId: String? = null,
    val description: String? = null,
    val duration: Int? = null,
    val externalChannelId: String? = null,
    val extrafields: List<VOExtrafield>? = null,
    val genreEntityList: List<VOGenre>? = null,
    val name: String? = null,
    val prLevel: Int? = null,
    val prName: String? = null,
    val responseElementType: String? = null,
    val shortName: String? = null,
    val tvShowReference: VOTvShowReference? = null,
    val windowEnd: Long? = null,
    val windowStart: Long? = null,
    val year: Int? = null,
    val isPlayable: Boolean? = null,
    val enableRecording: Boolean? = null,
    val isDownloadable: Boolean? = null,
    val startDate: Long? = null,
    val endDate: Long? = null,
    val channelId: String? = null,
)
