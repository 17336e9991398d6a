/*
 * Serializable value holding a terminal's external id, name and category id.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when any of these keys is missing.
 */
@Serializable
data class VOTerminalModel(
    val externalId: String? = null,
    val name: String? = null,
    val categoryExternalId: String? = null
)
