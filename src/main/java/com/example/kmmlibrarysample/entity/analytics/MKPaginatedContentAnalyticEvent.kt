/*
 * Holds an analytics event's serial number, name and start time, and converts it to a JSON tree
 * with the default Json instance.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKPaginatedContentAnalyticEvent(override var serialNo: Int? = null,
                                           override val eventName: String? = null,
                                           @Serializable(with = CustomTimeSerializer::class)
                                           val startTimeUtc: String? = null
): MKAnalyticEvent() {

    /**
     * The static type of this is the concrete class, so its own generated serializer runs and no
     * polymorphic type key is added.
     */
    override fun toJsonElement(): JsonElement {
        return Json.encodeToJsonElement(this)
    }
}
