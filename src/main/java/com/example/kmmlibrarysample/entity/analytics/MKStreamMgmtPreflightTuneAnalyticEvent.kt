/*
 * Holds one preflight-tune analytic event's timing, outcome, channel, URI and bitrate fields, all
 * nullable and defaulting to null, and converts itself to a JSON tree.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * serialNo is a var, so it can be set after construction; startTimeUtc is encoded through
 * CustomTimeSerializer.
 */
@Serializable
data class MKStreamMgmtPreflightTuneAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val elapsedMs: Int? = null,
    val success: Boolean? = null,
    val serviceId: String? = null,
    val programId: String? = null,
    val channelNumber: Int? = null,
    val uri: String? = null,
    val contentType: Int? = null,
    val combinedBitrate: Int? = null,
    val requestBitrate: Int? = null,
    val provisionalRequestCreated: Boolean? = null,
    val provisionalRequestSucceeded: Boolean? = null,
    val nodeStatusDbVersion: Int? = null
): MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // The default Json skips properties still at their defaults, so null fields are omitted
        // from the result.
        return Json.encodeToJsonElement(this)
    }
}
