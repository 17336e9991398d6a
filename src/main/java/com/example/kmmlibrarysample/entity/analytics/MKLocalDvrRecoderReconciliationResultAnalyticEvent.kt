/*
 * Holds one analytics event's fields, all nullable, and converts them to a JSON tree through the
 * serializer generated for this class.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Every property defaults to null, so callers may set any subset of them.
 */
@Serializable
data class MKLocalDvrRecoderReconciliationResultAnalyticEvent(

    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class) val startTimeUtc: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
    val reconciliationOperation: Array<String>? = null,
    val success: Boolean? = null,
    val recordings: String? = null,
    val message: String? = null,
    val elapsedMs: Int? = null,

    ) : MKAnalyticEvent() {

    override fun toJsonElement(): JsonElement {
        // The default Json instance skips properties still equal to their null defaults, so unset
        // fields are left out of the output.
        return Json.encodeToJsonElement(this)
    }
}
