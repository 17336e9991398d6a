/*
 * Crash-log analytics event that converts itself to a JSON element; startTimeUtc and timeStamp go
 * through CustomTimeSerializer, so their numeric strings are written as JSON numbers.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

@Serializable
data class MKCrashLogAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val activeIPAddress: String? = null,
    val crashID: String? = null,
    val pageUrl: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val timeStamp: String? = null,
    val transactionId: String? = null
): MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        val kType = typeOf<MKCrashLogAnalyticEvent>()
        // The serializer generated for this class applies CustomTimeSerializer to both time
        // fields, so a non-numeric time string fails in toLong during encoding.
        val kSerializer = Json.serializersModule.serializer(kType)
        return Json.encodeToJsonElement(kSerializer, this)
    }
}
