/*
 * Holds one reminder analytics record and turns it into a JSON tree with kotlinx.serialization.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKReminderAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
    val action: String? = null,
    val stationId: Int? = null,
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // The default Json omits properties still at their null default, and encoding uses this
        // class's generated serializer, with CustomTimeSerializer handling startTimeUtc.
        return Json.encodeToJsonElement(this)
    }
}
