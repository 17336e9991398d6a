package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.Serializable

/**
 * Base URLs of the back-end services, from the bootstrap's service map.
 */
@Serializable
data class Services(
    val discovery: String? = null,
    val subscriber: String? = null,
    val subscriberbkmark: String? = null,
    val dvr: String? = null,
    val search: String? = null,
    val image: String? = null,
    val channelMapSlabs: String? = null,
    val napaSlabs: String? = null,
    val duplex: String? = null
)
