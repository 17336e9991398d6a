/*
 * Holds three optional client prefix groups, read from PascalCase JSON keys through @SerialName.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClientProperties(
    @SerialName(value = "CdnClientLottPlayback")
    val cdnClientLottPlayback: Prefixes? = Prefixes(),

    @SerialName(value = "CdnClientVodPlayback")
    val cdnClientVodPlayback: Prefixes? = Prefixes(),

    @SerialName(value = "ClientConnectionPrefixes")
    val clientConnectionPrefixes: Prefixes? = Prefixes()
)
