/*
 * Serializable optional name/value pair; either field left out of the input decodes as null.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOCustomProperty(
    val name: String? = null,
    val value: String? = null,
)
