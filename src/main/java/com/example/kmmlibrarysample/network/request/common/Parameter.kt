package com.example.kmmlibrarysample.network.request.common

import kotlinx.serialization.Serializable

/**
 * A name/value pair sent as a query parameter or a header.
 */
@Serializable
data class Parameter(
    val name: String,
    val value: String
)
