/*
 * Holds one search result as an immutable value that kotlinx.serialization can decode and encode,
 * with nested lists of genres, roles, images, availabilities and categories. Every property is
 * nullable and has a default, so a record missing any key still decodes.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * The generated serializer requires each nested type to be serializable too. A missing isPopular
 * becomes false, not null, while an explicit null stays null.
 */
@Serializable
data class VOSearchResult (
    val id: String? = null,
    val entityType: String? = null,
    val contentType: String? = null,
    val externalId: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val year: Int? = null,
    val rating: Double? = null,
    val ratersCount: Int? = null,
    val externalRating: Double? = null,
    val prLevel: Int? = null,
    val prName: String? = null,
    val isCatchup: Boolean? = null,
    val genres: List<VOGenre>? = null,
    val contentSeq: Int? = null,
    val seasonName: String? = null,
    val seriesName: String? = null,
    val seriesExternalId: String? = null,
    val sourceChannelId: String? = null,
    val broadcastStartTime: String? = null,
    val broadcastEndTime: String? = null,
    val channelName: String? = null,
    val externalChannelId: String? = null,
    val channelNumber: Int? = null,
    val roles: List<VORole>? = null,
    val isPopular: Boolean? = false,
    val images: List<VOAttachment>? = null,
    val parentImages: List<VOAttachment>? = null,
    val availabilities: List<VOAvailability>? = null,
    val categories: List<VOCategory>? = null,
    val isLive: Boolean? = null
)
