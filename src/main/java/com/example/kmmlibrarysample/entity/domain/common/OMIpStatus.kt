/*
 * Serializable pair of optional strings, each defaulting to null when absent.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class OMIpStatus(
    val inHome: String? = null,
    val inCountry: String? = null
)
