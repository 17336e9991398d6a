/*
 * Holds one wish-list recommendation entry; every field is nullable and defaults to null, so
 * kotlinx serialization can decode a payload that omits any key.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOWishListRecommendation(
     val id: String? = null,
     val externalContentId: String? = null,
     val name: String? = null,
     val images: List<VOAttachment>? = null,
     val ratings : Int? = null,
     val ratersCount: Int? = null,
     val externalRating : Int? = null,
     val recommended : Int? = null,
     val engine: String? = null,
     val blend: String? = null,
     val prName: String? = null,
     val prLevel: Int? = null,
     val availabilities: List<VOServiceAvailability>? = null,
     val genres: List<VOGenre>? = null,
     val contentPropierties : List<VOCustomProperty>? = null,
     val contentType: String? = null,
     val externalSeasonId: String? = null,
     val seasonName: String? = null,
     val contentSeq: Int? = null,
     val externalSeriesId: String? = null,
     val seriesName: String? = null,
     val addToListTime: Long? = null,
     val sourceChannelId: String? = null
)
