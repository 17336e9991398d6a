/*
 * Serializable award record pairing a title with its year, both held as text.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOAwards(
    val title: String,
    val year: String
)
