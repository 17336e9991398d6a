/*
 * Describes an analytics event reporting that a local DVR recorder was initialized, with every
 * field nullable and defaulting to null, and turns it into JSON for the shared event contract.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKLocalDvrRecoderInitializedAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
    val initialized: Boolean? = null,
    val recorderId: String? = null,
    val recordingsCount: Int? = null
) : MKAnalyticEvent() {

    /**
     * Uses the default Json instance, which skips properties still equal to their defaults, so
     * fields left null are omitted.
     */
    override fun toJsonElement(): JsonElement {
        return Json.encodeToJsonElement(this)

    }

}
