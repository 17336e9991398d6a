package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * One group of recording options (stop recording, keep until, channel ...).
 */
@Serializable
data class OMCategoryOption(
    val id: String = "",
    val name: String = "",
    val options: List<OMOptions>
)
