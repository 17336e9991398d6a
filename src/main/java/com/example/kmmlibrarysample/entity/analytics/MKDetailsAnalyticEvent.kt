/*
 * Holds one analytics event whose fields are all nullable and default to null, and turns it into a
 * kotlinx.serialization JSON tree.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * The generated serializer is the one used below, and startTimeUtc is encoded through
 * CustomTimeSerializer.
 */
@Serializable
data class MKDetailsAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val elementName: String? = null,
    val detailsType: String? = null,
    val assetId: String? = null,
    val assetTitle: String? = null,
    val offerId: String? = null,
    val pageUrl: String? = null,
    val localizedElementName: String? = null,
    val offerIds: String? = null,
    val personName: String? = null,
    val programId: String? = null,
    val transactionId: String? = null
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // The default Json skips properties equal to their defaults, so an event with only
        // eventName set encodes to an object holding just eventName.
        return Json.encodeToJsonElement(this)
    }
}
