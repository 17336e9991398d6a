/*
 * Analytics event describing an intent, which serializes itself to a JSON tree through kotlinx's
 * generated serializer.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKIntentAnalyticEvent(
   override var serialNo: Int?=null,
   override val eventName: String? = null,
   @Serializable(CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
   val transactionId: String? = null,
   val pageUrl: String? = null,
    val tags: String? = null
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // Uses the default Json instance, which skips properties still equal to their defaults, so
        // any field left null is omitted.
        return Json.encodeToJsonElement(this)
    }
}
