/*
 * Holds one interrupt analytic event with nullable fields that default to null, and turns itself
 * into a JSON tree through kotlinx.serialization.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKSmTvInterruptAnalyticEvent(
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
    val pageUrl: String? = null
) : MKAnalyticEvent() {
    /**
     * The type is inferred from this, so this class's own generated serializer is used. The
     * default Json leaves out properties still at their null default. WanStreamsBitrates keeps its
     * capital W as the JSON key.
     */
    override fun toJsonElement(): JsonElement {
        val json = Json
        return json.encodeToJsonElement(this)
    }
}
