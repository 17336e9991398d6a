/*
 * Carries an analytics event's serial number, name and start time, which CustomTimeSerializer
 * encodes when the event becomes a JSON tree.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKPlayOnAnalyticEvent(override var serialNo: Int? = null,
                                 override val eventName: String? = null,
                                 @Serializable(with = CustomTimeSerializer::class)
                                 val startTimeUtc: String? = null
): MKAnalyticEvent() {

    /**
     * Default Json settings skip properties still equal to their null defaults, so unset fields do
     * not appear in the output.
     */
    override fun toJsonElement(): JsonElement {
        return Json.encodeToJsonElement(this)
    }
}
