/*
 * Holds an analytics event's fields, all nullable with null defaults and the start time encoded
 * through CustomTimeSerializer, and turns the event into a JSON tree.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

@Serializable
data class MKFavoriteAnalyticEvent(
    override  var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val action: String? = null,
    val assetIds: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null

) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // Uses the serializer for this concrete type, so the tree holds the properties declared
        // here.
        return Json.encodeToJsonElement(Json.serializersModule.serializer(typeOf<MKFavoriteAnalyticEvent>()), this)
    }
}
