/*
 * Carries one analytics event's fields as nullable properties and turns them into a JSON tree
 * through the kotlinx serializer generated for this class.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Every property defaults to null, so callers set only the fields that apply. serialNo is a var
 * and can be assigned after construction.
 */
@Serializable
data class MKLocalDvrRecordingActionExecutedAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
    val actionKey: String? = null,
    val scheduleItemId: String? = null,
    val playOutUrlPattern: String? = null,
    val errorCode: String? = null,
    val errorReason: String? = null,
    val state: String? = null,
    val sizeInBytes: Int? = null,
    val durationInSeconds: Int? = null
) : MKAnalyticEvent() {
    // Encodes this event with the default Json instance
    override fun toJsonElement(): JsonElement {
        // Since the default Json leaves out properties still at their default, an event built with
        // only eventName encodes to an object holding just that key.
        return Json.encodeToJsonElement(this)
    }
}
