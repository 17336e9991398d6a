/*
 * Serializable contributor record; each field defaults to null, so decoding tolerates any missing
 * key.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOContributors(
    val role: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val popularity: Int? = null,
    val inRole: String? = null,
)
