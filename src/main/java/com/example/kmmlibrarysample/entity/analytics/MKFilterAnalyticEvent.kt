/*
 * Holds an analytic event's optional fields and turns itself into a JSON tree with
 * kotlinx.serialization, sending the start time through a custom serializer.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKFilterAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val category: String? = null,
    val filterBy: String? = null,
    val language: String? = null,
    val pageUrl: String? = null,
    val sortby: String? = null,
    val transactionId: String? = null,
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // The default Json instance does not encode default values, so any field still null is
        // left out of the resulting object.
        return Json.encodeToJsonElement(this)
    }
}
