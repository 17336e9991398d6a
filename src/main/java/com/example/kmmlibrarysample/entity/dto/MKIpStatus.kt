/*
 * Models an IP status payload for kotlinx.serialization, mapping its capitalized keys onto Kotlin
 * properties.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a payload missing any key still decodes; the three flags are
 * kept as strings.
 */
@Serializable
data class MKIpStatus(
    @SerialName("InHome")
    val inHome: String? = null,
    @SerialName("InCountry")
    val inCountry: String? = null,
    @SerialName("IsContentPortabilityRoaming")
    val isContentPortabilityRoaming: String? = null,
    @SerialName("ReportBackRadius")
    val reportBackRadius: Int? = null
)
