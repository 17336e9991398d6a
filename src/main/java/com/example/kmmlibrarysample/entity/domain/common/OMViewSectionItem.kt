/*
 * Describes one view-section entry as a serializable value whose nullable properties all default
 * to null, so decoding accepts missing keys.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * The generated serializer matches each property by its declared name.
 */
@Serializable
data class OMViewSectionItem(
    val id: String? = null,
    val uri: String? = null,
    val type: String? = null,
    val feedType: String? = null,
    val name: String? = null,
    val cache: Boolean? = null,
    val title: Map<String, String>? = null,
    val filterId: String? = null,
    val layout: String? = null,
    val showcardAspectRatio: String? = null
)
