/*
 * Serializable response with optional message, status and string properties map, each defaulting
 * to null.
 */
package com.example.kmmlibrarysample.entity.domain

import kotlinx.serialization.Serializable

@Serializable
public data class ResultResponse(
    val message: String? = null,
    val status: String? = null,
    val properties: Map<String, String>? = null,
)
