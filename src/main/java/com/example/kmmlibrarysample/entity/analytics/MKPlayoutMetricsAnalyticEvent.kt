/*
 * Holds one playout-metrics analytics event as a serializable record whose fields are all nullable
 * and default to null, and turns it into a JSON tree. The three time fields go through
 * CustomTimeSerializer, and nested metrics sit in playoutMetrics.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKPlayoutMetricsAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
    val playbackType: String? = null,
    val playbackTransition: String? = null,
    val playbackTSessionId: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val playbackEndTimeUtc: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val playbackStartTimeUtc: String? = null,
    val playbackSessionId: String? = null,
    val programId: String? = null,
    val titleId: String? = null,
    val assetTitle: String? = null,
    val serviceGrouping: Int? = null,
    val playoutMetrics: MKPlayoutMetricsAnalyticSubEvent? = null,
    val serviceId: String? = null,
    val serviceCollectionId: String? = null
) : MKAnalyticEvent() {

    /**
     * Encodes with the serializer generated for this class, so all fields declared here are
     * included.
     */
    override fun toJsonElement(): JsonElement {
        // The default Json instance leaves out properties still equal to their defaults, so any
        // field left null is missing from the result rather than written as null.
        return Json.encodeToJsonElement(this)
    }
}
