/*
 * Holds one service subscription record, with every field nullable; the type tag defaults to
 * "ServiceSubscription".
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * When decoding, kotlinx.serialization fills any field missing from the input with its declared
 * default.
 */
@Serializable
data class VOServiceSubscription(
    val id: String? = null,
    val externalId: String? = null,
    val model: String? = null,
    val serviceName: String? = null,
    val subscriptionExpiration: String? = null,
    val responseElementType: String? = "ServiceSubscription"
)
