/*
 * Models a stop-recording analytics event as a serializable data class with nullable fields that
 * default to null, and encodes itself to JSON.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Only startTimeUtc uses CustomTimeSerializer; every other field uses its type's default
 * serializer.
 */
@Serializable
data class MKStreamMgmtStopRecordingAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val elapsedMs: Int? = null,
    val serviceId: String? = null,
    val programId: String? = null,
    val channelNumber: String? = null,
    val uri: String? = null,
    val contentType: Int? = null,
    val success: Boolean? = null,
    val failureReason: Int? = null,
    val nodeStatusDbVersion: Int? = null,
    val tags: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
    val dvrFsUrls: String? = null
) : MKAnalyticEvent() {

    /**
     * The default Json omits values equal to their default, so any field left null is absent from
     * the output.
     */
    override fun toJsonElement(): JsonElement = Json.encodeToJsonElement(this)
}
