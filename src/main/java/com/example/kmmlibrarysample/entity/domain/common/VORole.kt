/*
 * Serializable role; name defaults to null, so decoded input may omit it.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VORole(
    val name: String? = null
)
