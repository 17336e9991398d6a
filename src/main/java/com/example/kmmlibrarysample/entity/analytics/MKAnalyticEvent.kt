package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Base of the analytics events. Each event numbers itself in the batch (serialNo), names its kind
 * (eventName) and encodes itself with its own serializer (toJsonElement).
 */
@Serializable
abstract class MKAnalyticEvent {
    abstract var serialNo: Int?
    abstract val eventName: String?
    abstract fun toJsonElement(): JsonElement
}
