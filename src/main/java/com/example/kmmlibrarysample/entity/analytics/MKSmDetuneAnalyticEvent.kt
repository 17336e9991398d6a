/*
 * Holds one analytics event of optional stream, recording and bandwidth counts, and turns it into
 * a JSON tree with kotlinx.serialization.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer

/**
 * Every property defaults to null; startTimeUtc is written through CustomTimeSerializer.
 */
@Serializable
data class MKSmDetuneAnalyticEvent(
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
    val pageUrl: String? = null,
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // Json.Default leaves encodeDefaults off, so any property still null is left out of the
        // output.
        val json = Json.Default
        // Looking up the serializer by this concrete type covers every property declared here,
        // including serialNo and eventName.
        return json.encodeToJsonElement(json.serializersModule.serializer<MKSmDetuneAnalyticEvent>(), this)
    }
}
