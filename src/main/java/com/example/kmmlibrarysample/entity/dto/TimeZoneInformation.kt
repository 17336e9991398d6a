/*
 * Serializable time zone record read from capitalized JSON keys, where any missing field falls
 * back to zero, an empty string or a new Date.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A key that is present with an explicit null still decodes to null, because every field is
 * nullable.
 */
@Serializable
data class TimeZoneInformation(
    @SerialName("Bias")
    val bias: Long? = 0,
    @SerialName("StandardName")
    val standardName: String? = "",
    @SerialName("StandardDate")
    val standardDate: Date? = Date(),
    @SerialName("StandardBias")
    val standardBias: Long? = 0,
    @SerialName("DaylightName")
    val daylightName: String? = "",
    @SerialName("DaylightDate")
    val daylightDate: Date? = Date(),
    @SerialName("DaylightBias")
    val daylightBias: Long? = 0
)
