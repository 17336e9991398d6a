/*
 * Models a warning or error analytics event as a serializable data class whose fields are all
 * nullable and default to null, and turns an instance into a kotlinx.serialization JSON tree.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer

@Serializable
data class MKWarningAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val errorTitle: String? = null,
    val errorType: String? = null,
    val lastTapUiElement: String? = null,
    val transactionId: String? = null,
    val isRecoverable: Boolean? = null
) : MKAnalyticEvent() {
    /**
     * Encodes with the serializer of this concrete class, not the base type's, so all of this
     * class's fields are written.
     */
    override fun toJsonElement(): JsonElement {
        // The default Json instance leaves out properties still equal to their default, so an
        // event with only eventName set becomes an object holding just eventName.
        return Json.encodeToJsonElement(
            Json.serializersModule.serializer<MKWarningAnalyticEvent>(),
            this
        )
    }
}
