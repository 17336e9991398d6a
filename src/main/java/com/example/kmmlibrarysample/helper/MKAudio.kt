/*
 * Serializable audio entry pairing an optional culture with a value.
 */
package com.example.kmmlibrarysample.helper

import kotlinx.serialization.Serializable

@Serializable
data class MKAudio(
    val culture: String? = null,
    val value: String? = null,
)
