/*
 * A serializable record of nullable analytics fields that turns itself into a JSON element.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKDvrDiskMonitorRecordingStopedAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class) val startTimeUtc: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
    val recordingId: String? = null
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // The default Json leaves out properties still at their null defaults, so an event with
        // only eventName set encodes to an object with just that key.
        return Json.encodeToJsonElement(this)
    }
}
