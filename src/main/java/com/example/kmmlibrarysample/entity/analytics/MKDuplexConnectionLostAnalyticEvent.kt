/*
 * An analytic event holding a serial number, event name and start time, which turns itself into a
 * JSON element through kotlinx serialization, with the start time encoded by CustomTimeSerializer.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKDuplexConnectionLostAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class) val startTimeUtc: String? = null
) : MKAnalyticEvent() {
    /**
     * Uses the default Json settings, which leave out properties still equal to their defaults, so
     * any field left null is omitted rather than written as null.
     */
    override fun toJsonElement(): JsonElement {
        return Json.encodeToJsonElement(this)
    }
}
