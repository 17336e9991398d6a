/*
 * Models one playback analytics event covering the play session, asset, schedule and channel, with
 * every field nullable and defaulting to null, and turns itself into a JSON tree through
 * kotlinx.serialization. serialNo is a var, so it can be set after construction while the other
 * fields stay fixed. startTimeUtc is encoded through CustomTimeSerializer rather than as a plain
 * string.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class MKPlayAnalyticEvent(
    override var serialNo : Int? = null,
    override val eventName: String? = null,

    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,

    val transactionId: String? = null,
    val pageUrl: String? = null,
    val playMode: String? = null,
    val playbackType: String? = null,

    val assetTitle: String? = null,
    val positionSeconds: Int? = null,
    val runtimeSeconds: Int? = null,

    val playbackSessionId: String? = null,
    val scheduleItemId: String? = null,
    val userScheduleItemId: String? = null,
    val programId: String? = null,
    val titleId: String? = null,
    val mediaId: String? = null,
    val providerId: String? = null,

    val isPPV: Boolean? = null,
    val callLetter: String? = null,
    val glfProgramId: String? = null,

    val catchupKey: String? = null,
    val channelNumber: Int? = null,
    val serviceCollectionId: String? = null,
    val serviceGrouping: Int? = null,
    val serviceId: String? = null,
    val stationId: String? = null,
    val tags: String? = null,
    val totalResponseTime: Int? = null,
) : MKAnalyticEvent() {

    /**
     * Encodes with the default Json instance, so keys keep the Kotlin property names, and
     * properties left at their null default are dropped because encodeDefaults is off by default.
     */
    override fun toJsonElement(): JsonElement {
        return Json.encodeToJsonElement(this)
    }

}
