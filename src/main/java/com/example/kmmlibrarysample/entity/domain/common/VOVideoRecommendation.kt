/*
 * Holds one recommended video item as a plain serializable record where every field is optional,
 * so decoding accepts any subset of its keys.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so kotlinx.serialization treats it as optional and decodes an
 * absent key to null. The list element types in images, genres and contentPropierties must
 * themselves be serializable.
 */
@Serializable
data class VOVideoRecommendation(
    val id: String? = null,
    val externalContentId: String? = null,
    val name: String? = null,
    val images: List<VOAttachment>? = null,
    val rating: Float? = null,
    val ratingCount: Int? = null,
    val profileRating: Int? = null,
    val externalRating: Float? = null,
    val type: String? = null,
    val prName: String? = null,
    val prLevel: Int? = null,
    val genres: List<VOGenre>? = null,
    val contentPropierties: List<VOCustomProperty>? = null,
    val contentType: String? = null,
    val externalSeasonId: String? = null,
    val seasonName: String? = null,
    val contentSeq: Int? = null,
    val externalSeriesId: String? = null,
    val seriesName: String? = null,
    val sourceChannelId: String? = null,
    val broadcastTime: Long? = null
)
