/*
 * Decodes one JSON object pairing a slot version with its Version entries.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent Versions key gives an empty list.
 */
@Serializable
data class VersionSet(
    @SerialName("SlotVersion") val slotVersion: String? = "",
    @SerialName("Versions") val versions: List<Version>? = listOf()
)
