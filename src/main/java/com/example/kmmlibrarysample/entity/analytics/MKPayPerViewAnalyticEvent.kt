/*
 * Holds one pay-per-view analytics event as a serializable record whose fields are all nullable
 * and default to null. The three time fields go through CustomTimeSerializer, and toJsonElement
 * turns the whole record into a JSON tree.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * The plugin generates the serializer that toJsonElement uses; serialNo is the only var, so it can
 * be set after construction.
 */
@Serializable
data class MKPayPerViewAnalyticEvent(
    override var serialNo: Int? = null,

    override val eventName: String? = null,

    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,

    val assetTitle: String? = null,

    val billingId: String? = null,

    val channelCallLetters: String? = null,

    val channelNumber: Int? = null,

    val eventType: String? = null,

    val glfProgramId: String? = null,

    val offerId: String? = null,

    val offerPrice: Int? = null,

    val offerQuality: String? = null,

    val pageUrl: String? = null,

    val programId: String? = null,

    val providerId: String? = null,

    @Serializable(with = CustomTimeSerializer::class)
    val scheduleEnd: String? = null,

    @Serializable(with = CustomTimeSerializer::class)
    val scheduleStart: String? = null,

    val serviceCollectionId: String? = null,

    val serviceGrouping: Int? = null,

    val serviceId: String? = null,

    val stationId: String? = null
) : MKAnalyticEvent() {

    override fun toJsonElement(): JsonElement {
        // The type is inferred from this, so the concrete class's serializer is used rather than
        // the base class's; the default Json omits fields still at their null default.
        return Json.encodeToJsonElement(this)
    }
}
