package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * A hub as the app shows it: its name and its feeds.
 */
@Serializable
data class OMViewSection(
    val name: String? = null,
    val feeds: List<OMViewSectionItem>? = null
)
