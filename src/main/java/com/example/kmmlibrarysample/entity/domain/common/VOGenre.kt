/*
 * Serializable genre record; none of its five string fields has a default, so each must be present
 * when decoding.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOGenre(
    val responseElementType: String,
    val parentName: String,
    val name: String,
    val externalId: String,
    val id: String
)
