/*
 * Describes one media file of an asset as Gson maps it from JSON, with each field bound to its
 * serialized key. Every field is nullable because any key may be missing from the response.
 */
package com.galnevex.common.domain.channel

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.subscription.Extrafield

/**
 * Only sizes and bitrate are numbers. Delivery, encryption, streaming, definition and ratio arrive
 * as raw strings, and nothing here parses them.
 */
data class MediaFiles(
    @SerializedName("verticalSize")
    val verticalSize: Int?,
    @SerializedName("subtitles")
    val subtitles: List<SubtitleResponse>?,
    @SerializedName("externalId")
    val externalId: String?,
    @SerializedName("adaptiveStreaming")
    val adaptiveStreaming: String?,
    @SerializedName("bitrate")
    val bitrate: Int?,
    @SerializedName("responseElementType")
    val responseElementType: String?,
    @SerializedName("encryption")
    val encryption: String?,
    @SerializedName("deliveryMode")
    val deliveryMode: String?,
    @SerializedName("horizontalSize")
    val horizontalSize: Int?,
    @SerializedName("dubbing")
    val dubbing: List<LanguageResponse>?,
    @SerializedName("extrafields")
    val extrafields: List<Extrafield>?,
    @SerializedName("definition")
    val definition: String?,
    @SerializedName("ratio")
    val ratio: String?
)
