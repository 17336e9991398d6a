/*
 * Holds a nullable, null-defaulted analytics event with alert, time and geocode fields, and turns
 * itself into a JSON tree for the MKAnalyticEvent contract.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKEasSuccessAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val alertType: String? = null,
    val clientCurrentTimeUtcStr: String? = null,
    val clientGeoCode: String? = null,
    val endTimeUtcStr: String? = null,
    val isGeoCodeMatched: Boolean? = null,
    val startTimeUtcStr: String? = null,
    val tid: String? = null
) : MKAnalyticEvent() {
    /**
     * Uses the default Json, which does not encode default values, so properties left at null are
     * dropped from the output; startTimeUtc is written through CustomTimeSerializer.
     */
    override fun toJsonElement(): JsonElement {
        return Json.encodeToJsonElement(this)
    }
}
