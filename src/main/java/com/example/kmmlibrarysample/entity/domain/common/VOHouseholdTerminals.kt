/*
 * Serializable link from a household to its terminals; both fields default to null, so either may
 * be absent when decoding.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOHouseholdTerminals(
    val householdId: String? = null,
    val terminals: List<VOTerminal>? = null
)
