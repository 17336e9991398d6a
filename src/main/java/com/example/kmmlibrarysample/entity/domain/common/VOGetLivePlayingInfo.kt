/*
 * Carries one live playback response as a serializable value whose every property is nullable with
 * a null default, so keys missing from the input decode as null.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Serialized keys are the property names, so renaming one breaks decoding; duration and
 * resumePosition are kept as strings.
 */
@Serializable
data class VOGetLivePlayingInfo(
    val channelId: String? = null,
    val mediaUid: String? = null,
    val ownerId: String? = null,
    val applicationToken: String? = null,
    val playingUrl: String? = null,
    val casToken: String? = null,
    val casTokenExpiration: String? = null,
    val urlExpiration: String? = null,
    val resumePosition: String? = null,
    val duration: String? = null,
    val sourceType: String? = null,
    val status: String? = null,
    val message: String? = null,
    val responseElementType: String? = null,
    val token: String? = null,
    val authToken: String? = null,
    val isGhostChannel: Boolean? = null,
    val sdkPlayer: String? = null,
    val eas2Level: Int? = null,
    val serviceGrouping: Int? = null,
    val zipCode: String? = null,
    val countryCode: String? = null

)
