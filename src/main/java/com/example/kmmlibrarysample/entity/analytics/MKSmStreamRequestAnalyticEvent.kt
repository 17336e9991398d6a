/*
 * Holds one stream-request analytics event, with every field nullable and null by default, and
 * turns itself into a JSON tree for the MKAnalyticEvent base type.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * startTimeUtc is encoded through CustomTimeSerializer instead of as a plain string.
 */
@Serializable
data class MKSmStreamRequestAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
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
    val pageUrl: String? = null
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // The default Json instance leaves out properties still equal to their defaults, so fields
        // left null do not appear in the element.
        return Json.encodeToJsonElement(this)
    }
}
