package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a localized string value.
 *
 * @property culture The culture identifier.
 * @property name The localized string value.
 */
@Serializable
data class MKCulturedString(

    @SerialName("Culture")
    val culture: String? = null,

    @SerialName("Value")
    val name: String? = null
)
