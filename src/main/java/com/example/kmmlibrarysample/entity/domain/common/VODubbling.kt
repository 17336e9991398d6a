/*
 * Serializable record whose five fields are all nullable and default to null, so input may omit
 * any of them.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VODubbling(
    val flags: Int? = null,
    val audioMode: String? = null,
    val audioFormat: String? = null,
    val language: String? = null,
    val order: Int? = null,
)
