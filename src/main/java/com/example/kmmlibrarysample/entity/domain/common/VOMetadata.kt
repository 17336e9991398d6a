/*
 * Serializable metadata: required request string, fullLength defaulting to null, timestamp to 0.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOMetadata(
    val request: String,
    val fullLength: Int? = null,
    val timestamp: Long = 0L,
)
