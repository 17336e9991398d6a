/*
 * Reads an error code and message from JSON, each null when absent.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.Serializable

@Serializable
data class ORDFailureMessage(
    val errorCode: String? = null,
    val errorMessage: String? = null
)
