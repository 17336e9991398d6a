/*
 * Describes one search analytics event in which every field is nullable and defaults to null, and
 * converts itself to a JSON tree with kotlinx.serialization for the MKAnalyticEvent contract.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * The startTimeUtc field is written through CustomTimeSerializer rather than as a plain string.
 */
@Serializable
data class MKSearchAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(CustomTimeSerializer::class)
    val startTimeUtc : String? = null,
    val numberOfResults: Int? = null,
    val searchDataSource: Array<String>? = null,
    val searchParams: Array<String>? = null,
    val searchResults: String? = null,
    val searchSelected: String? = null,
    val searchTerm: String? = null,
    val transactionId: String? = null
): MKAnalyticEvent() {
    /**
     * This uses the default Json settings, where encodeDefaults is false, so any field still at
     * its null default is left out of the resulting JSON object.
     */
    override fun toJsonElement(): JsonElement = Json.encodeToJsonElement(this)

}
