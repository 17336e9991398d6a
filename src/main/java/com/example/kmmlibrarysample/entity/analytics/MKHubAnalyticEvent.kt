/*
 * Models a hub analytics event whose fields are all nullable and default to null, and turns itself
 * into a JSON element through the default kotlinx.serialization Json instance.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * The generated serializer covers every constructor property, and startTimeUtc is encoded through
 * CustomTimeSerializer.
 */
@Serializable
data class MKHubAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val hubName: String? = null,
    val localizedElementName: String? = null,
    val pageUrl: String? = null,
    val recommendationIds: String? = null,
    val transactionId: String? = null,
    val feedPosition: Int? = null,
    val hubPosition: Int? = null,
    val elementName: String? = null,
) : MKAnalyticEvent() {

    override fun toJsonElement(): JsonElement {
        // Default Json does not encode defaults, so properties still null are left out of the
        // resulting JSON object.
        return Json.encodeToJsonElement(
            this
        )
    }

}
