/*
 * Serializable named recording option holding its category options; id may be omitted from input.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class OMRecordingOption(
    val id: String = "",
    val name: String,
    val options: List<OMCategoryOption>
)
