/*
 * Holds a local DVR disk monitor analytic event with nullable, null-defaulting fields, and encodes
 * itself into a JSON tree.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

@Serializable
data class MKLocalDvrDiskMonitorEventAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // Encodes whatever serialNo holds now, since that var can be reassigned after
        // construction.
        return Json.encodeToJsonElement(
            Json.serializersModule.serializer(typeOf<MKLocalDvrDiskMonitorEventAnalyticEvent>()), this
        )
    }
}
