/*
 * Reads a multicast host and port from JSON; missing fields become "" and 0, while explicit nulls
 * stay null.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MulticastEndpoint(
    @SerialName("Host")
    val host: String? = "",
    @SerialName("Port")
    val port: Long? = 0,
)
