package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.Serializable

/**
 * Reply of /location-lookup.
 */
@Serializable
data class MKLocationLookup(
    val postalCode: String? = null,
    val countryCode: String? = null,
    val isProxy: String? = null
)
