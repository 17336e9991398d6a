/*
 * Holds one stream-contention analytics event as nullable fields and turns itself into a JSON tree
 * with kotlinx.serialization, so code holding an MKAnalyticEvent can get JSON without knowing
 * these fields.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKSmStreamContentionAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class) val startTimeUtc: String? = null,
    val deviceId: String? = null,
    val originTime: String? = null,
    val streamType: String? = null,
    val streamPriority: String? = null,
    val smWanStreamsUsed: Int? = null,
    val smIngressStreamsUsed: Int? = null,
    val smRecordings: Int? = null,
    val smWanBandwidthUsed: Int? = null,
    val smIngressBandwidthUsed: Int? = null,
    val WanStreamsBitrates: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // The default Json instance leaves out properties still equal to their defaults, so any
        // field left null is absent from the element rather than written as null.
        return Json.encodeToJsonElement(this)
    }
}
