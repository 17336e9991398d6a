/*
 * Describes a video's availability on one service between a start and end time, together with its
 * categories, as parsed from JSON by Gson.
 */
package com.galnevex.network.mediakind.domain.model

import com.galnevex.common.domain.home.categories.Category
import com.google.gson.annotations.SerializedName

/**
 * The properties list is read from the capitalized key "AvailabilityProperties", unlike the other
 * camel-case keys.
 */
data class Availability(
    @SerializedName("externalId") val externalId: String?,
    @SerializedName("categories") val categories: List<Category>,
    @SerializedName("endTime") val endTime: Long,
    @SerializedName("serviceId") val serviceId: String,
    @SerializedName("startTime") val startTime: Long,
    @SerializedName("videoId") val videoId: String,
    @SerializedName("AvailabilityProperties") val availabilityProperties: List<AvailabilityProperties>?
)
