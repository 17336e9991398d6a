/*
 * Holds two optional tags read from capitalized serialized keys; each is null when its key is
 * absent.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKAudioTags(
    @SerialName("ClosedCaptioned")
    val closedCaptioned: String? = null,
    @SerialName("Sap")
    val sap: String? = null,
)
