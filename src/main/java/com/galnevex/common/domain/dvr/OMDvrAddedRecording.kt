/*
 * Carries the outcome of adding recordings: scheduled items, a quota flag, request state and error
 * details, plus recording and HTTP status fields.
 */
package com.galnevex.common.domain.dvr

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Kotlin also emits a no-argument constructor and any value
 * left unset stays null.
 */
data class OMDvrAddedRecording(
    @SerializedName("AddedScheduleItems")
    val addedScheduleItems: List<MKAddedScheduleItem>? = null,
    @SerializedName("IsQuotaExceededForAddedItems")
    val isQuotaExceededForAddedItems: Boolean? = null,
    @SerializedName("RequestId")
    val requestId: String? = null,
    @SerializedName("State")
    val state:String? = null,
    @SerializedName("ErrorCode")
    val errorCode: String? = null,
    val recordingId : String? = null,
    val recordingItemId: String? = null,
    val recordingStatus: String?= null,
    val status: String?=null,
    val httpStatusCode: String? = null,
    val exceptionMessage: String? = null
)
