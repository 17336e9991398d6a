/*
 * Holds one bookmark's ids, resume position and runtime as optional, serializable values.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding input with any key missing still succeeds.
 */
@Serializable
data class VOTssBookmark(
    val id: String? = null,
    val householdId: String? = null,
    val programId: String? = null,
    val resumePosition: Int? = null,
    val createData: String? = null,
    val runtimeSeconds: Int? = null,
)
