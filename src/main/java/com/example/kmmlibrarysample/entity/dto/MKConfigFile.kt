/*
 * Holds a configuration payload decoded with kotlinx.serialization; every property is nullable and
 * defaults to null, so an absent JSON key leaves it null, and the SerialName annotations bind
 * properties to differently named JSON keys. The rating fields are mapped into a domain
 * VOParentalRating, and the other methods re-encode single fields as standalone JSON strings.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOParentalRating
import com.example.kmmlibrarysample.entity.domain.common.VORatingList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class MKConfigFile(
    val ratingSystem: String? = null,
    val ratingList: List<MKRatingList>? = null,
    val dynamicPivots: List<String>? = null,
    @SerialName("ESPNSdkCallLetters")
    val espnSDKCallLetters: List<String>? = null,
    @SerialName("DISSdkCallLetters")
    val disSDKCallLetters: List<String>? = null,
    val hubMap: Map<String, List<String>>? = null,
    val initialLanguage: String? = null,
    @SerialName("expiryVisibleWithin")
    val expiryVisible: Map<String, Int>? = null,
    @SerialName("heartbeat_interval")
    val heartbeatInterval: String? = null,
    val inHomeDetection: MKInHomeDetection? = null,
    @SerialName("minGhostChannels")
    val minGhost: Int? = null,
    val dvrConfig: MKDvrConfig? = null,
    val channelMapRefreshTime: Int? = null,
    @SerialName("playbackBusinessRules")
    val pbrs: Map<String, List<String>>? = null,
    val locationLookupEnabled: Boolean? = null,
    val blackoutChannels: List<String>? = null
) {
    /**
     * Builds the domain rating object from ratingSystem and ratingList; a null ratingList stays
     * null rather than becoming empty.
     */
    fun toDomainParentalRating(): VOParentalRating {
        return VOParentalRating(
            ratingSystem, ratingList?.map {
                // A missing level or name becomes an empty string, so every entry still yields a
                // VORatingList.
                VORatingList(it.prLevel.orEmpty(), it.prName.orEmpty())
            }?.toList()
        )
    }

    fun toJsonStringParentalRating(): String {
        // The explicit type argument selects the VOParentalRating serializer.
        return Json.encodeToString<VOParentalRating>(toDomainParentalRating())
    }

    /**
     * These encoders write the literal JSON null when their field is null.
     */
    fun toJsonStringUriPivots() = Json.encodeToString(dynamicPivots)

    fun toJsonStringESPNSdkCallLetters() = Json.encodeToString(espnSDKCallLetters)

    fun toJsonStringDISSdkCallLetters() = Json.encodeToString(disSDKCallLetters)

    fun toJsonStringHubMap() = Json.encodeToString(hubMap)

    fun toJsonStringExpiryVisible() = Json.encodeToString(expiryVisible)

    fun toJsonStringHeartbeatInterval() = Json.encodeToString(heartbeatInterval)

    fun toJsonStringDvrConfig() = Json.encodeToString(dvrConfig)

    // Missing rules are encoded as an empty JSON object rather than null
    fun toJsonStringPBRsConfig(): String {
        return Json.encodeToString(pbrs ?: emptyMap())
    }
}
