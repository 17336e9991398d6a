/*
 * Deserializes the JSON "Expiration" field as a raw string, null when absent.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKVerifyTokenResponse(
    @SerialName("Expiration")
    val expirationDate: String? = null,
)
