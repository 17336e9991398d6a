/*
 * Describes one error event as a flat set of optional fields covering the error itself, the page
 * or transaction, and media playback state such as manifest and segment URLs, channel and
 * position. It renders itself as a JSON tree via kotlinx.serialization, and startTimeUtc goes
 * through CustomTimeSerializer instead of being written as a plain string.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * The generated serializer is what toJsonElement depends on, and every field defaulting to null
 * lets callers fill only the details that apply.
 */
@Serializable
data class MKErrorAnalyticEvent(

    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class) val startTimeUtc: String? = null,

    val errorCode: String? = null,
    val errorMessage: String? = null,
    val errorType: String? = null,
    val errorVerb: String? = null,
    val errorUrl: String? = null,
    val isRecoverable: Boolean? = null,
    val pageUrl: String? = null,
    val transactionId: String? = null,

    val audioSegmentURL: String? = null,
    val audioVariantManifestURL: String? = null,
    val channelNumber: Int? = null,
    val duplicateErrorCount: Int? = null,

    val iframeVariantManifestURL: String? = null,
    val iframeSegmentURL: String? = null,
    val isLiveTv: Boolean? = null,
    val lastTapUiElement: String? = null,
    val masterManifestURL: String? = null,
    val originId: String? = null,
    val originType: String? = null,
    val playbackId: String? = null,
    val playbackPosition: Int? = null,
    val playbackSessionId: String? = null,
    val playbackType: String? = null,
    val programId: String? = null,
    val subtitleSegmentURL: String? = null,
    val subtitleVariantManifestURL: String? = null,
    val videoSegmentURL: String? = null,
    val videoVariantManifestURL: String? = null,
    val vsppSessionID: String? = null
): MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // Because the static type of this is MKErrorAnalyticEvent, the concrete serializer is used
        // with no class discriminator, and the default Json leaves out properties still equal to
        // their null default.
        return Json.encodeToJsonElement(this)
    }
}
