/*
 * Holds one service collection decoded with kotlinx.serialization, mapping capitalized JSON keys
 * onto Kotlin properties; every field is nullable with a null default, so absent keys decode to
 * null rather than failing.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys must match exactly, including the lowercase "flags"; serviceItems nests MKServiceItem,
 * which must itself be serializable.
 */
@Serializable
data class MKServiceCollection(
    @SerialName("Id") val id: String? = null,
    @SerialName("StationId") val stationId: String? = null,
    @SerialName("ApplicationId") val applicationId: String? = null,
    @SerialName("Name") val name: String? = null,
    @SerialName("SortName") val sortName: String? = null,
    @SerialName("ServiceIds") val serviceIds: List<String>? = null,
    @SerialName("ServiceItems") val serviceItems: List<MKServiceItem>? = null,
    @SerialName("flags") val flags: String? = null,
    @SerialName("StartSoftPaddingSeconds") val startSoftPaddingSeconds: Int? = null,
    @SerialName("EndSoftPaddingSeconds") val endSoftPaddingSeconds: Int? = null,
    @SerialName("IsAdult") val isAdult: Boolean? = null,
    @SerialName("CatchupAllowed") val catchupAllowed: Boolean? = null,
)
