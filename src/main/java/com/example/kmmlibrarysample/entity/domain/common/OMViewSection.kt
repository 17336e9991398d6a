package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A hub as the app shows it: its name and its feeds (as "items", the hub sections' rails).
 */
@Serializable
data class OMViewSection(
    val name: String? = null,
    @SerialName("items") val feeds: List<OMViewSectionItem>? = null
)
