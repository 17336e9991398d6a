/*
 * Holds one evaluation of current stream usage (start time, combined bitrate, oversubscription
 * flag, node status version) as a serializable analytics event that converts itself to a JSON
 * tree.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKStreamMgmtCurrentUsageEvaluatedAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val combinedBitrate: Int? = null,
    val oversubscribed: Boolean? = null,
    val nodeStatusDbVersion: Int? = null
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // Uses the concrete class serializer, so no type discriminator is written, and the default
        // Json leaves out properties still equal to their null defaults.
        return Json.encodeToJsonElement(this)
    }

}
