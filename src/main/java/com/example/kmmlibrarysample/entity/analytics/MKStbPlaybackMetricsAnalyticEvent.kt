/*
 * Defines a serializable playback metrics analytic event that encodes itself as a JSON tree, with
 * its start time passing through CustomTimeSerializer.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

@Serializable
data class MKStbPlaybackMetricsAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
) : MKAnalyticEvent() {

    override fun toJsonElement(): JsonElement {
        // Naming this class's own generated serializer encodes every declared field, null ones
        // included as defaults permit, using the default Json configuration.
        return Json.encodeToJsonElement(MKStbPlaybackMetricsAnalyticEvent.serializer(), this)
    }

}
