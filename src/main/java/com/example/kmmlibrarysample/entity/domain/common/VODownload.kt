/*
 * Holds one download's details as a kotlinx.serialization record, mapping each property to a
 * PascalCase JSON key through SerialName; there is no logic here, so the generated serializer does
 * all decoding and encoding.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so JSON lacking any key still decodes; the UTC
 * times stay raw strings, while size, progress and bookmark are Int.
 */
@Serializable
data class VODownload(
	@SerialName("AssetId")
	val assetID: String? = null,
	@SerialName("AssetType")
	val assetType: String? = null,
	@SerialName("State")
	val state: String? = null,
	@SerialName("StreamBitRate")
	val streamBitRate: String? = null,
	@SerialName("AudioLang")
	val audioLang: String? = null,
	@SerialName("FirstPlayTime")
	val firstPlayTime: String? = null,
	@SerialName("DeviceId")
	val deviceID: String? = null,
	@SerialName("TotalSize")
	val totalSize: Int? = null,
	@SerialName("ProfileId")
	val profileID: String? = null,
	@SerialName("UpdatedUtc")
	val updatedUTC: String? = null,
	@SerialName("StartUtc")
	val startUTC: String? = null,
	@SerialName("CompletedUtc")
	val completedUTC: String? = null,
	@SerialName("ProgressPercentage")
	val progressPercentage: Int? = null,
	@SerialName("BookmarkPosition")
	val bookmarkPosition: Int? = null,
	@SerialName("ExtraState")
	val extraState: String? = null
)
