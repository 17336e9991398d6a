/*
 * Optional title and body pair, serializable via kotlinx.serialization.
 */
package com.example.kmmlibrarysample.helper

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when either field is absent.
 */
@Serializable
data class ILocalizedMessage(
    val title: String? = null,
    val body: String? = null
)
