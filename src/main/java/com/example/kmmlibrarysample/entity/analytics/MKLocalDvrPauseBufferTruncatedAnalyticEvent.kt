/*
 * Serializable analytics record of a local DVR pause buffer truncation, with every field nullable
 * and defaulting to null; toJsonElement turns the whole record into a JSON tree, and startTimeUtc
 * goes through CustomTimeSerializer.
 */
package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 *Represents an analytic event related to local DVR pause buffer truncation.
 *
 */

@Serializable
data class MKLocalDvrPauseBufferTruncatedAnalyticEvent(
    override var serialNo: Int ?= null,
    override val eventName: String?= null,
    @Serializable(with = CustomTimeSerializer::class)
    val startTimeUtc: String?= null,
    val transactionId: String?= null,
    val pageUrl: String?= null,
    val virtualFileName: String?= null,
    val startDate: String?= null,
    val endDate: String?= null,
    val recordingFileSize: Int?= null,
    val durationInSeconds: Int?= null,
    val newStartTime: String?= null,
) : MKAnalyticEvent() {
    /**
     * Uses the default Json configuration, which leaves out fields still at their null default,
     * and picks up the current serialNo value because that field is mutable.
     */
    override fun toJsonElement(): JsonElement = Json.encodeToJsonElement(this)
}
