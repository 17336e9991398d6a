/*
 * Carries an analytics event's optional fields and turns itself into a kotlinx JSON tree, with the
 * start time written through a custom serializer.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKSmRebootAnalyticEvent (
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val deviceId: String? = null,
    val originTime: String? = null,
    val wanBandwidth: Int? = null,
    val ingressBandwidth: Int? = null,
    val IngressStreams: Int? = null,
    val egressBandwidth: Int? = null,
    val egressStreams: Int? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
) : MKAnalyticEvent () {
    override fun toJsonElement(): JsonElement {
        // The default Json leaves out properties still equal to their defaults, so any field left
        // null here does not appear in the element.
        return Json.encodeToJsonElement(this)
    }
}
