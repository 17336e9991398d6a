/*
 * A serializable analytics event recording an element's old and new values, with both time fields
 * passed through CustomTimeSerializer, that encodes itself into a JSON tree.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer

/**
 * Every property defaults to null, so decoding accepts JSON that omits any of these keys.
 */
@Serializable
data class MKSettingsAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val elementName: String? = null,
    val newValue: String? = null,
    val oldValue: String? = null,
    val pageUrl: String? = null,
    val ratingProviderName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val responseTime: String? = null,
    val tags: Array<String>? = null,
    val transactionId: String? = null
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {

        val json = Json
        // The default Json configuration leaves out properties still equal to their null default,
        // so unset fields are absent from the element.
        return json.encodeToJsonElement(json.serializersModule.serializer<MKSettingsAnalyticEvent>(), this)
    }
}
