package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Cloud DVR quota: used and total, in bytes or in seconds.
 */
@Serializable
data class MKQuotaResponse(
    @SerialName("ConsumedQuotaBytes") val consumedQuotaBytes: Long? = null,
    @SerialName("ConsumedQuotaTimeSeconds") val consumedQuotaTimeSeconds: Double? = null,
    @SerialName("TotalQuotaBytes") val totalQuotaBytes: Long? = null,
    @SerialName("TotalQuotaTimeSeconds") val totalQuotaTimeSeconds: Double? = null
)
