/*
 * Models a session-resume analytics event whose fields are all optional, and turns it into a JSON
 * tree with kotlinx.serialization, routing both time fields through CustomTimeSerializer.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Generates the serializer that toJsonElement looks up for this class.
 */
@Serializable
data class MKSessionResumeAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,

    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,

    val clientDeviceMacAddress: String? = null,
    val deviceManufacturer: String? = null,
    val deviceModel: String? = null,
    val guid: String? = null,
    val osversion: String? = null,
    val screenResolution: String? = null,
    val serialNumber: String? = null,

    @Serializable(with = CustomTimeSerializer::class)
    val startTimeMillis: String? = null,
    val transactionId: String? = null
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // The default Json skips properties equal to their defaults, so any constructor field left
        // null is omitted; an event with only eventName set encodes as a one-key object.
        return Json.encodeToJsonElement(this)
    }
}
