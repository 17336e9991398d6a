/*
 * Holds the client's IP location status as decoded from JSON, mapping each capitalized wire key
 * onto a property that is nullable and defaults to null.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A key missing from the input leaves its property null instead of failing decoding.
 */
@Serializable
data class MKClientIpStatus(
    @SerialName("InHome") val inHome: String? = null,
    @SerialName("InCountry") val inCountry: String? = null,
    @SerialName("IsContentPortabilityRoaming") val isContentPortabilityRoaming: Boolean? = null,
    @SerialName("ReportBackRadius") val reportBackRadius: Long? = null
)
