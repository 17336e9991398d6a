/*
 * Holds one analytic event's nullable fields and converts itself to a kotlinx JSON tree.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKStreamMgmtCurrentUsageContentionAnalyticEvent constructor(
    override var serialNo : Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val combinedBitrate: Int? =null,
    val streamStopped: Boolean? = null,
    val stream: String? = null,
    val nodeStatusDbVersion: Int? = null
) : MKAnalyticEvent(){
    override fun toJsonElement(): JsonElement {
        // Uses the default Json settings with this class's own serializer, so properties still
        // equal to their null defaults are left out of the output.
        return Json.encodeToJsonElement(this)
    }
}
