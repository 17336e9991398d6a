/*
 * Holds the fields of a DVR scheduler data error analytics event, all optional and defaulting to
 * null, and encodes itself into a kotlinx.serialization JSON tree, with startTimeUtc written
 * through CustomTimeSerializer.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer

/**
 * Dvr Scheduler Data Error Event
 */

@Serializable
data class MKDvrSchedulerDataErrorAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(CustomTimeSerializer::class) val startTimeUtc: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
    val subscriptionId: String? = null,
    val subscriptionItemId: String? = null,
    val subscriptionItemTitle: String? = null,
    val errorMessage: String? = null,
) : MKAnalyticEvent() {

    override fun toJsonElement(): JsonElement {
        // The Json companion is the default configuration, where encodeDefaults is false, so any
        // property still equal to its null default is left out of the output.
        val json = Json
        // Looks up the class's generated serializer through the module, so property annotations
        // such as the custom time serializer take effect.
        return json.encodeToJsonElement(
            json.serializersModule.serializer<MKDvrSchedulerDataErrorAnalyticEvent>(),
            this
        )
    }
}
