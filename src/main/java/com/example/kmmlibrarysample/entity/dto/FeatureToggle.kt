/*
 * Decodes one feature toggle's capitalized JSON keys into a name, a default flag, properties and a
 * description.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys take the defaults, so isDefault reads false unless the JSON sets it.
 */
@Serializable
data class FeatureToggle(
    @SerialName("Name")
    val name: String? = "",
    @SerialName("IsDefault")
    val isDefault: Boolean? = false,
    @SerialName("Properties")
    val properties: Properties? = Properties(),
    @SerialName("Description")
    val description: String? = ""
)
