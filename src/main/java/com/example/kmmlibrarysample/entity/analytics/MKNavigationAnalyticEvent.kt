/*
 * Describes a navigation analytics event in which every field is nullable and defaults to null,
 * and which turns itself into JSON through kotlinx.serialization, using CustomTimeSerializer for
 * startTimeUtc.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * The generated serializer uses the property names as JSON keys exactly as written, so
 * LoadTimeMilliseconds and ViewTimeMilliseconds keep their capital letters.
 */
@Serializable
data class MKNavigationAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val navUrl: String? = null,
    val navigationState: String? = null,
    val pageUrl: String? = null,
    val name: String? = null,
    val similarItemIds: String? = null,
    val originId: String? = null,
    val lastTapUiElement: String? = null,
    val LoadTimeMilliseconds: Int? = null,
    val navigationType: String? = null,
    val originType: String? = null,
    val transactionId: String? = null,
    val ViewTimeMilliseconds: Int? = null
) : MKAnalyticEvent() {
    /**
     * Converts this event to a JsonElement.
     *
     * @return The JsonElement representation of this event
     */
    override fun toJsonElement(): JsonElement {
        // Uses the default Json configuration, which does not encode default values, so any
        // property still null is left out of the result.
        return Json.encodeToJsonElement(this)
    }

}
