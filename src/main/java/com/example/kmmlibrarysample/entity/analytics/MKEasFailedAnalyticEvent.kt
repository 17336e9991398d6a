/*
 * Models an analytics event as a serializable data class that converts itself into a JSON tree.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Every property defaults to null, so any subset can be set; startTimeUtc is encoded through
 * CustomTimeSerializer.
 */
@Serializable
data class MKEasFailedAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
    val tags: String? = null,
    val clientCurrentTimeUtcStr: String? = null,
    val clientGeoCode: String? = null,
    val payloadSize: Int? = null
) : MKAnalyticEvent() {
    /**
     * The default Json instance omits properties still equal to their defaults, so unset fields
     * are left out rather than written as null.
     */
    override fun toJsonElement(): JsonElement =
        Json.encodeToJsonElement(this)
}
