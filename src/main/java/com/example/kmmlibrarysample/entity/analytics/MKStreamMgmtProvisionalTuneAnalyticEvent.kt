/*
 * Holds one analytic event's fields, each nullable and defaulting to null, and encodes the record
 * into a JSON tree with kotlinx.serialization, passing startTimeUtc through CustomTimeSerializer.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Fields still equal to their null default are left out of the output, because the default Json
 * instance does not encode default values.
 */
@Serializable
data class MKStreamMgmtProvisionalTuneAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val elapsedMs: Int? = null,
    val serviceId: String? = null,
    val programId: String? = null,
    val channelNumber: String? = null,
    val uri: String? = null,
    val contentType: Int? = null,
    val success: Boolean? = null,
    val failureReason: Int? = null,
    val nodeStatusDbVersion: Int? = null,
    val tags: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
) : MKAnalyticEvent() {
    /**
     * The explicit type argument makes the call use this class's generated serializer, so every
     * field declared here is encoded.
     */
    override fun toJsonElement(): JsonElement =
        Json.encodeToJsonElement<MKStreamMgmtProvisionalTuneAnalyticEvent>(this)
}
