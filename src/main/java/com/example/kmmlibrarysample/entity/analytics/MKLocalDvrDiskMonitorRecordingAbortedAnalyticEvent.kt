/*
 * Describes an aborted-recording analytics event that converts itself to a JSON tree with
 * kotlinx.serialization.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKLocalDvrDiskMonitorRecordingAbortedAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class) val startTimeUtc: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
    val recordingId: String? = null

) : MKAnalyticEvent() {
    /**
     * The explicit type argument selects this class's own serializer, so every constructor
     * property is written out, including the two overridden ones.
     */
    override fun toJsonElement(): JsonElement = Json.encodeToJsonElement<MKLocalDvrDiskMonitorRecordingAbortedAnalyticEvent>(this)
}
