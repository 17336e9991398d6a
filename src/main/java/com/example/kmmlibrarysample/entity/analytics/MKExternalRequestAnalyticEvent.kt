/*
 * Describes an analytics event for an external request and converts it to a kotlinx JSON tree,
 * with the start time written through a custom serializer.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKExternalRequestAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class) val startTimeUtc: String? = null
) : MKAnalyticEvent() {

    override fun toJsonElement(): JsonElement {
        val jsonEncoder = Json
        // The default Json leaves out properties still equal to their null defaults, so an event
        // with only eventName set encodes as a one-key object.
        return jsonEncoder.encodeToJsonElement<MKExternalRequestAnalyticEvent>(this)
    }
}
