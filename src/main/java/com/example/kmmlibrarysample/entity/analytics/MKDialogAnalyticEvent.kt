/*
 * Holds one analytics event with a serial number, name, start time, element name and dialog type,
 * and turns itself into a JSON tree.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Start time is encoded through CustomTimeSerializer.
 */
@Serializable
data class MKDialogAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class) val startTimeUtc: String? = null,
    val elementName: String? = null,
    val dialogType: String? = null) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // The default Json settings leave out properties still at their null defaults.
        return Json.encodeToJsonElement(this)
    }
}
