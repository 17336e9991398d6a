/*
 * Describes a subtitle entry whose fields all default to null, so decoding accepts input that
 * omits any of them.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOSubtitles(
    val name: String? = null,
    val flags: Int? = null,
    val language: String? = null,
    val type: String? = null
)
