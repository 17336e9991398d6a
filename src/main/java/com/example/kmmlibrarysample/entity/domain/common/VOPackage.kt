/*
 * Holds a kotlinx.serialization data record in which every field is nullable and defaults to null.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Defaults let any key be absent when decoding; images needs VOAttachment to be serializable too.
 */
@Serializable
data class VOPackage(
    val id: String? = null,
    val itemType: String? = null,
    val itemCount: Int? = null,
    val hasSubcategories: Boolean? = null,
    val isAdult: Boolean? = null,
    val name: String? = null,
    val description: String? = null,
    val images: List<VOAttachment>? = null,
    val networkId: String? = null,
    val contentType: String? = null,
    val filterId: String? = null
)
