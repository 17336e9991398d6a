/*
 * Serializable wrapper holding an optional list of audio entries.
 */
package com.example.kmmlibrarysample.helper

import kotlinx.serialization.Serializable

@Serializable
data class MKAudioMulticastIp(
    val audio: List<MKAudio>? = null,
)
