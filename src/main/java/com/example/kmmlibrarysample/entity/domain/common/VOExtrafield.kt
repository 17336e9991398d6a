/*
 * Serializable name/value pair; decoding requires both, while responseElementType falls back to
 * "Extrafield".
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOExtrafield(
    val name: String,
    val value: String,
    val responseElementType: String = "Extrafield"
)
