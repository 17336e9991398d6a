package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.OMDvrAddedRecording
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKDvrPendingResponse(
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
) {
    fun toDomain(startUtc: String?): OMDvrAddedRecording {
        // Matching is exact string equality, and the first matching item wins. If nothing matches
        // or the list is null, the three recording fields come out null.
        val item = addedScheduleItems?.firstOrNull { it.scheduledStartTime == startUtc }
        return OMDvrAddedRecording(
            addedScheduleItems = this.addedScheduleItems,
            isQuotaExceededForAddedItems = isQuotaExceededForAddedItems,
            requestId = requestId,
            state = state,
            errorCode = errorCode,
            recordingId = item?.subscriptionGroupId,
            recordingItemId = item?.subscriptionItemId,
            recordingStatus = item?.itemState

        )
    }
}
