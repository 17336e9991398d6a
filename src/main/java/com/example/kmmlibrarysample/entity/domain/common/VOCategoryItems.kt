/*
 * Serializable category item with five optional string fields, each null when the input omits it.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOCategoryItems (
    val id: String? = null,
    val uri: String? = null,
    val filterId: String? = null,
    val railId: String? = null,
    val name: String? = null
)
