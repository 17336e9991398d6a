/*
 * Serializable record where only time may be omitted, defaulting to null.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class OMOptions(
    val id: String,
    val name: String,
    val time: String? = null,
    val isSelected: Boolean
)
