/*
 * Holds one analytics event record, with every field defaulting to null, and turns itself into a
 * JSON tree for its MKAnalyticEvent parent through kotlinx.serialization.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKDvrSubscriptionDataReceivedAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val transactionId: String? = null,
    val pageUrl : String? = null,
    val tags: String? = null,
    val actionEndtime: Int? = null,
    val actionStartime: Int? = null,
    val dvrActionType: String? = null,
    val elapsedMilliseconds: Int? = null,
): MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // Uses the default Json instance with this class's generated serializer, so startTimeUtc
        // is written through CustomTimeSerializer.
        return Json.encodeToJsonElement(this)
    }

}
