/*
 * A serializable pair of culture and value text, read from the JSON keys "Culture" and "Value"; a
 * missing key leaves its field null.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKDescription(
    @SerialName("Culture") val culture: String? = null,
    @SerialName("Value") val value: String? = null,
)
