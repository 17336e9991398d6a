/*
 * Serializable category value with one optional external id, defaulting to null.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOCategory (
    val externalId: String? = null
)
