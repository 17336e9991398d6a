/*
 * Serializable error payload whose status code and message are nullable strings, null when absent.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.Serializable

@Serializable
data class MKApiException(
    val httpStatusCode: String? = null,
    val message: String? = null
)
