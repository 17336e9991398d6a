/*
 * Carries the optional fields of a more-like-this analytic event as a serializable data class and
 * turns itself into a JSON tree through the shared analytic event contract.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Defines fields to add on "Analytic event" for the more-like-this interaction.
 */
@Serializable
data class MKMoreLikeThisAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class) val startTimeUtc: String? = null,
    val transactionId: String? = null,
    val tags: String? = null,
    val hubName: String? = null,
    val id: String? = null,
    val localizedElementName: String? = null
): MKAnalyticEvent() {
    /**
     * Encodes with the default Json instance, so properties still at their null default are left
     * out and startTimeUtc passes through CustomTimeSerializer.
     */
    override fun toJsonElement(): JsonElement {
        return Json.encodeToJsonElement(this)
    }
}
