/*
 * Carries a serial number, event name and start time, all optional, as an analytics event that
 * encodes itself to a JSON element.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
internal data class MKDuplexCanarySuccessAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null
) : MKAnalyticEvent() {
    /**
     * Fields still null by default are left out under default Json settings, and startTimeUtc goes
     * through CustomTimeSerializer.
     */
    override fun toJsonElement(): JsonElement {
        return Json.encodeToJsonElement(this)
    }
}
