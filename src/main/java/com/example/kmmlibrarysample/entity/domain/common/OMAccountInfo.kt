/*
 * Holds optional account and device strings, serializable with kotlinx.serialization.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so decoding input missing any field leaves it null instead of
 * failing.
 */
@Serializable
data class OMAccountInfo(
    val accountId: String? = null,
    val deviceName: String? = null,
    val evergentToken: String? = null,
    val deviceId: String? = null,
    val channelMap: String? = null,
    val accessToken: String? = null,
    val inHome: String? = null
)
