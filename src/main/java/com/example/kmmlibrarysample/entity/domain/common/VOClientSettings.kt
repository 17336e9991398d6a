/*
 * Holds one string setting, and decoding needs the stopRecording key because it has no default.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOClientSettings(
    val stopRecording: String,
)
