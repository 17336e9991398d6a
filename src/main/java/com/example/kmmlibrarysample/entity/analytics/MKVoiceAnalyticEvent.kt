/*
 * Holds one voice-session analytics event as a serializable record and turns it into a JSON tree.
 * Every constructor property is nullable and defaults to null, so callers set only the fields a
 * given event has. The time fields are written through CustomTimeSerializer, and the rest use
 * their built-in serializers.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

/**
 * The plugin-generated serializer for this class is the one looked up in toJsonElement, so the
 * per-property serializer annotations below take effect there.
 */
@Serializable
data class MKVoiceAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(CustomTimeSerializer::class) val startTimeUtc: String? = null,
    @Serializable(CustomTimeSerializer::class) val cancelTimeUTC: String? = null,
    val deviceId: String? = null,
    val deviceModel: String? = null,
    @Serializable(CustomTimeSerializer::class) val endRecordingTimeUTC: String? = null,
    @Serializable(CustomTimeSerializer::class) val errorTimeUTC: String? = null,
    val failedToParse: String? = null,
    @Serializable(CustomTimeSerializer::class) val finalResponseTimeUTC: String? = null,
    @Serializable(CustomTimeSerializer::class) val firstResponseTimeUTC: String? = null,
    val ignoredResults: Boolean? = null,
    val isFailedToRecord: Boolean? = null,
    val isHintShown: Boolean? = null,
    val isTimedOut: Boolean? = null,
    val isUnexpected: Boolean? = null,
    val locale: String? = null,
    val sessionId: String? = null,
    @Serializable(CustomTimeSerializer::class) val startRecordingTimeUTC: String? = null,
    @Serializable(CustomTimeSerializer::class) val timeOutTimeUTC: String? = null,
    @Serializable(CustomTimeSerializer::class) val uiCancelledTimeUTC: String? = null,
    @Serializable(CustomTimeSerializer::class) val uiCompletedTimeUTC: String? = null,
    @Serializable(CustomTimeSerializer::class) val uiErrorTimeUTC: String? = null,
    @Serializable(CustomTimeSerializer::class) val uiHintTimeUTC: String? = null,
    val uiListeningText: String? = null,
    @Serializable(CustomTimeSerializer::class) val uiListeningTimeUTC: String? = null,
    @Serializable(CustomTimeSerializer::class) val uiStartTimeUTC: String? = null,
    val uiThinkingText: String? = null,
    @Serializable(CustomTimeSerializer::class) val uiThinkingTimeUTC: String? = null,
    val usedId: String? = null,
    val voiceStatusCode: String? = null,
    val voiceTransactionId: String? = null,
    val wasCancelled: Boolean? = null,
    val wasParsed: Boolean? = null,
) : MKAnalyticEvent() {

    override fun toJsonElement(): JsonElement {
        // The default Json instance does not encode default values, so a property left at null is
        // omitted; an event with only eventName set yields an object with just that key.
        val json: Json = Json
        // The serializer is resolved for the concrete type, so the output has this class's own
        // properties and no polymorphic type discriminator.
        return json.encodeToJsonElement(json.serializersModule.serializer(typeOf<MKVoiceAnalyticEvent>()), this)
    }
}
