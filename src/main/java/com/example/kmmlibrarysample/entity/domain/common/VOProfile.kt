/*
 * Carries profile data as an immutable, serializable value with every field optional.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when the input leaves out any field.
 */
@Serializable
data class VOProfile(
    val id: String? = null,
    val externalId: String? = null,
    val image: String? = null,
    val name: String? = null,
    val pinCodeExists: Boolean? = null,
    val suspended: Boolean? = null
)
