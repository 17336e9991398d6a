/*
 * Holds an analytics event carrying a WAN profile as a serializable record whose fields are all
 * optional, and converts it into a JSON tree.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKStreamMgmtWanProfileUpdatedAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val wanProfile: String? = null,
    val tags: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
) : MKAnalyticEvent() {
    /**
     * The default Json instance skips values equal to their defaults, so any field still null is
     * left out of the output.
     */
    override fun toJsonElement(): JsonElement = Json.encodeToJsonElement(this)
}
