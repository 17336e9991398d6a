/*
 * Holds one catch-up schedule entry as a kotlinx.serialization data class, mapping each PascalCase
 * JSON key to a camelCase property. Decoding fills the properties straight from the JSON and
 * involves no other logic.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.dto.common.MKGenre
import com.example.kmmlibrarysample.entity.dto.common.MKImage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so any key may be missing: {"Name":"News"}
 * decodes to name "News" with all other fields null. Times and identifiers stay raw strings and
 * are never parsed into dates or numbers here.
 */
@Serializable
data class MKCatchupSchedule(
    @SerialName("StationId") val stationId: String? = null,
    @SerialName("ProgramId") val programId: String? = null,
    @SerialName("GlfProgramId") val glfProgramId: String? = null,
    @SerialName("StartUtc") val startUtc: String? = null,
    @SerialName("EndUtc") val endUtc: String? = null,
    @SerialName("Name") val name: String? = null,
    @SerialName("Description") val description: String? = null,
    @SerialName("Genres") val genres: List<MKGenre>? = null,
    @SerialName("IsAdult") val isAdult: Boolean? = null,
    @SerialName("ShowType") val showType: String? = null,
    @SerialName("Entitlements") val entitlements: List<String>? = null,
    @SerialName("CatchupStartUtc") val catchupStartUtc: String? = null,
    @SerialName("CatchupEndUtc") val catchupEndUtc: String? = null,
    @SerialName("IsGeneric") val isGeneric: Boolean? = null,

    @SerialName("ChannelNumber") val channelNumber: Long? = null,
    @SerialName("Images") val images: List<MKImage>? = null,

    @SerialName("ImageBucketId") val imageBucketId: String? = null,
    @SerialName("SupportedImages") val supportedImages: List<String>? = null,
)
