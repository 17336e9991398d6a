/*
 * Holds video playback details that Gson reads from the JSON keys named in each SerializedName
 * annotation, and every field may be null.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also makes a no-argument constructor, and fields
 * missing from the JSON keep defaults such as "VideoPlayingInfo".
 */
data class VodPlayingInfo(
	@SerializedName("responseElementType") val responseElementType: String? = "VideoPlayingInfo",
	@SerializedName("identifier") val identifier: String? = null,
	@SerializedName("protocol") val protocol: String? = null,
	@SerializedName("fileName") val fileName: String? = null,
	@SerializedName("adsUrl") val adsUrl: String? = null,
	@SerializedName("port") val port: String? = null,
	@SerializedName("ip") val ip: String? = null,
	@SerializedName("id") val id: String? = null,
	@SerializedName("position") val position: Int? = null,
	@SerializedName("url") val url: String? = null,
	@SerializedName("token") val token: String? = null,
	@SerializedName("owner") val owner: String? = null,
	@SerializedName("videoId") val videoId: String? = null
)
