/*
 * Serializable record of the current store and whether it is the main store.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class OMStore(
    val currentStore: String,
    val isMain: Boolean
)
