/*
 * A recording analytics event whose nullable fields, including a custom-serialized start time, are
 * turned into a JSON element by the default kotlinx Json instance.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKRecordingAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val action: String? = null,
    val assetId: String? = null,
    val pageUrl: String? = null,
    val responseTime: Int? = null,
    val tags: String? = null,
    val totalResponseTime: Int? = null,
    val transactionId: String? = null
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // Uses this class's own serializer; because the default Json does not encode default
        // values, any property still null is left out of the result.
        return Json.encodeToJsonElement(this)
    }
}
