/*
 * Models a JSON payload of added schedule items, a quota flag, request id, state and error code
 * for kotlinx.serialization; every field defaults to null, so payloads missing keys still decode.
 */
package com.example.kmmlibrarysample.entity.domain.common

import com.example.kmmlibrarysample.entity.dto.MKAddedScheduleItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OMDvrAddedRecording(
    @SerialName("AddedScheduleItems")
    val addedScheduleItems: List<MKAddedScheduleItem>? = null,
    @SerialName("IsQuotaExceededForAddedItems")
    val isQuotaExceededForAddedItems: Boolean? = null,
    @SerialName("RequestId")
    val requestId: String? = null,
    @SerialName("State")
    val state: String? = null,
    @SerialName("ErrorCode")
    val errorCode: String? = null,

    val recordingId: String? = null,
    val recordingItemId: String? = null,
    val recordingStatus: String? = null
)
