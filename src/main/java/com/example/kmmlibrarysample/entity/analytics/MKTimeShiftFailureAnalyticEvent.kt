/*
 * Models a time-shift playback failure as a serializable analytics event that subclasses
 * MKAnalyticEvent and renders itself to a JSON tree.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Every property defaults to null, so callers may fill any subset; startTimeUtc is encoded through
 * CustomTimeSerializer instead of as a plain string.
 */
@Serializable
data class MKTimeShiftFailureAnalyticEvent(
    override var serialNo: Int? = null,
    override val eventName: String? = null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String? = null,

    val transactionId: String? = null,
    val pageUrl: String? = null,
    val failReason: String? = null,
    val playbackPositionNtp: String? = null,
    val playbackSpeed: Int? = null,
    val serverIp: String? = null,
    val serviceId: String? = null
    ): MKAnalyticEvent() {
    /**
     * The default Json instance skips properties still at their default, so fields left null are
     * omitted from the output.
     */
    override fun toJsonElement(): JsonElement = Json.encodeToJsonElement(this)
}
