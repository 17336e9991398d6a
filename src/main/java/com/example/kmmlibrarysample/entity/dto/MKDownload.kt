package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VODownload
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a payload that omits a key still decodes and
 * leaves that field null. Each SerialName maps one JSON key to a property, so "AssetId" fills
 * assetID.
 */
@Serializable
data class MKDownload(
    @SerialName("AssetId") val assetID: String? = null,
    @SerialName("AssetType") val assetType: String? = null,
    @SerialName("State") val state: String? = null,
    @SerialName("StreamBitRate") val streamBitRate: String? = null,
    @SerialName("AudioLang") val audioLang: String? = null,
    @SerialName("FirstPlayTime") val firstPlayTime: String? = null,
    @SerialName("DeviceId") val deviceID: String? = null,
    @SerialName("TotalSize") val totalSize: Int? = null,
    @SerialName("ProfileId") val profileID: String? = null,
    @SerialName("UpdatedUtc") val updatedUTC: String? = null,
    @SerialName("StartUtc") val startUTC: String? = null,
    @SerialName("CompletedUtc") val completedUTC: String? = null,
    @SerialName("ProgressPercentage") val progressPercentage: Int? = null,
    @SerialName("BookmarkPosition") val bookmarkPosition: Int? = null,
    @SerialName("ExtraState") val extraState: String? = null
) {
    /**
     * Passes all fifteen fields by name without changing them. Nulls pass through, timestamps stay
     * strings and numbers such as progressPercentage are not range-checked.
     */
    fun toDomain() = VODownload(
        assetID = assetID,
        assetType = assetType,
        state = state,
        streamBitRate = streamBitRate,
        audioLang = audioLang,
        firstPlayTime = firstPlayTime,
        deviceID = deviceID,
        totalSize = totalSize,
        profileID = profileID,
        updatedUTC = updatedUTC,
        startUTC = startUTC,
        completedUTC = completedUTC,
        progressPercentage = progressPercentage,
        bookmarkPosition = bookmarkPosition,
        extraState = extraState
    )
}
