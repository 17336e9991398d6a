/*
 * Holds an analytics event with an optional serial number, event name and start time, and encodes
 * itself to JSON via kotlinx.serialization.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
internal data class MKDuplexCanaryFailedAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null
) : MKAnalyticEvent() {
    /**
     * The default Json leaves out fields still at their null defaults, and startTimeUtc is written
     * by CustomTimeSerializer.
     */
    override fun toJsonElement(): JsonElement {
        return Json.encodeToJsonElement(this)
    }
}
