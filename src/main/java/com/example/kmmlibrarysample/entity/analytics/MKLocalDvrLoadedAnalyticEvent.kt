/*
 * Holds a local DVR load analytics event as nullable fields and turns it into a JSON element using
 * kotlinx serialization, with CustomTimeSerializer handling the start time.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKLocalDvrLoadedAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,
    val transactionId: String? = null,
    val pageUrl: String? = null,
    val tags: String? = null,
    val dvrEnabled: String? = null,
    val platformDvrCapable: String? = null,
    val platformDvrStarted: String? = null,
    val platformDvrStartElapsedMs: Int? = null,
    val ucDvrInitialized: String? = null,
) : MKAnalyticEvent() {
    override fun toJsonElement(): JsonElement {
        // The default Json instance leaves out properties that still hold their default value, so
        // any field left null does not appear in the output.
        return Json.encodeToJsonElement(this)
    }
}
