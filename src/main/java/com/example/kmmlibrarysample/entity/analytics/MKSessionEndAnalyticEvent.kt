/*
 * Represents a serializable session-end analytics event whose toJsonElement encodes the whole
 * object to JSON, writing startTimeUtc through CustomTimeSerializer.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKSessionEndAnalyticEvent (
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val pageUrl: String? = null,
    val screenResolution: String? = null,
    val transactionId: String? = null,
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // Uses the default Json instance, which leaves out properties still holding their null
        // defaults.
        return Json.encodeToJsonElement(this)
    }
}
