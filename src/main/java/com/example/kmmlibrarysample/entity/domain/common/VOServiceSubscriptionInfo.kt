/*
 * Holds a service subscription's service plus activation and expiration dates as serializable
 * optional fields.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so any field may be absent when decoding.
 */
@Serializable
data class VOServiceSubscriptionInfo (
    val service: VOService? = null,
    val expirationDate: String? = null,
    val activationDate: String? = null
)
