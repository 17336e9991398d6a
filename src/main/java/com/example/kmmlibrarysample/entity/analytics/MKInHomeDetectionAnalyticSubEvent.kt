/*
 * Groups three optional serializable strings: inHomeStatus, status and errorMessage.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so decoding accepts input that omits any of them.
 */
@Serializable
data class MKInHomeDetectionAnalyticSubEvent(
    val inHomeStatus: String? = null,
    val status: String? = null,
    val errorMessage: String? = null,
)
