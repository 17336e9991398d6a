/*
 * Holds landing-file JSON; the key sts fills stsUrl, and any absent key leaves its field null.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKLandingFileObject(
    @SerialName("sts")
    val stsUrl: String? = null,
    val tenant: String? = null
)
