/*
 * Serializable analytics event for a VOD purchase, carrying a serial number, event name and start
 * time.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
public data class MkClientVodPurchaseAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // Encodes with this class's own serializer, so startTimeUtc passes through
        // CustomTimeSerializer and default Json omits fields still at their null default.
        return Json.encodeToJsonElement(this)
    }
}
