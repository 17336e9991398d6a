/*
 * Holds an analytics event's serial number, name, start time, page URL and transaction id, and
 * encodes itself into a JSON element with kotlinx.serialization.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKSessionBackgroundAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val pageUrl: String? = null,
    val transactionId: String? = null,

) : MKAnalyticEvent() {
    /**
     * The default Json settings leave out fields still equal to their null default, and
     * startTimeUtc is written through CustomTimeSerializer.
     */
    override fun toJsonElement(): JsonElement =
        Json.encodeToJsonElement(this)
}
