/*
 * Models a session-start analytics event as a serializable data class of nullable fields and turns
 * an instance into a JSON tree; both time fields are encoded through CustomTimeSerializer.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

/**
 * Every property defaults to null, so an event can be built with only some fields set.
 */
@Serializable
data class MKSessionStartAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val clientDeviceMacAddress:String? = null,
    val deviceManufacturer:String? = null,
    val deviceModel:String? = null,
    val guid:String? = null,
    val osversion:String? = null,
    val screenResolution:String? = null,
    val serialNumber:String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeMillis: String? = null,
    val transactionId:String? = null
): MKAnalyticEvent() {

    /**
     * Convert event into JsonElement
     * @return - Json Element
     */
    override fun toJsonElement(): JsonElement {
        val json = Json
        // The serializer is looked up for the concrete type, so the encoding covers this class's
        // own fields.
        return json.encodeToJsonElement(json.serializersModule.serializer(typeOf<MKSessionStartAnalyticEvent>()), this)
    }
}
