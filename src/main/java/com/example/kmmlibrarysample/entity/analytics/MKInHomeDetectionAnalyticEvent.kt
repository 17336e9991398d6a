/*
 * An analytics event whose fields are all optional and default to null, and which converts itself
 * to a JSON element.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKInHomeDetectionAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val inHomeDetection: MKInHomeDetectionAnalyticSubEvent? = null,
    val pageUrl: String? = null,
) : MKAnalyticEvent()  {

    override fun toJsonElement(): JsonElement {
        // The default Json instance leaves out properties still at their default values, so null
        // fields that were never set are omitted from the output.
        return Json.encodeToJsonElement(this)
    }

}
