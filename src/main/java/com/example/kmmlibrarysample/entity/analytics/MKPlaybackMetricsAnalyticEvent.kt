/*
 * Holds one playback-metrics analytics event as a serializable data class whose fields are all
 * nullable and default to null, and turns it into a JSON tree for the MKAnalyticEvent contract.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKPlaybackMetricsAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
    val playbackType: String? = null,
    val playbackSessionId: String? = null,
    val programId: String? = null,
    val titleId: String? = null,
    val assetTitle: String? = null,
    val serviceGrouping: Int? = null,
    val playbackMetrics: MKPlaybackMetricsAnalyticSubEvent? = null,
    val serviceId: String? = null,
    val serviceCollectionId: String? = null
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // The default Json instance does not encode defaults, so any property still null is left
        // out of the output, and startTimeUtc goes through CustomTimeSerializer.
        return Json.encodeToJsonElement(this)
    }
}
