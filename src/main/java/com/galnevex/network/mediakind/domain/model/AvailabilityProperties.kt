package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

/**
 * A name/value property of an availability window, e.g. a rating label.
 */
data class AvailabilityProperties(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String
)
