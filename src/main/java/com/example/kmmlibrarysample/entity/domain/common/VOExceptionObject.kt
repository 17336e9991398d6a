/*
 * Holds error details as serializable data; every field defaults to null, so decoding accepts
 * input with any key missing.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VOExceptionObject(
    val code: String? = null,
    val apiMessage: String? = null,
    val exceptionMessage: String? = null,
    val status: String? = null,
    val httpStatusCode: String? = null,
    val properties : List<Map<String, String>>? = null,
)
