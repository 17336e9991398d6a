/*
 * Holds five optional text values that kotlinx.serialization maps to and from capitalized keys
 * such as "Application" and "ConnectDate".
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding still succeeds when any of these keys is absent.
 */
@Serializable
data class MKNativeNotificationData(
    @SerialName("Application")
    val application: String? = null,

    @SerialName("AuthorizedEntity")
    val authorizedEntity: String? = null,

    @SerialName("Platform")
    val platform: String? = null,

    @SerialName("ConnectDate")
    val connectDate: String? = null,

    @SerialName("UpdateDate")
    val updateDate: String? = null
)
