package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOGetLivePlayingInfo
import com.example.kmmlibrarysample.entity.dto.common.MKEventSchedule
import com.example.kmmlibrarysample.helper.Controller
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKEventPlayOptions(

    @SerialName(value = "EventId")
    val eventId: String? = null,

    @SerialName(value = "Schedules")
    val schedule: List<MKEventSchedule>? = null
) {
    fun toDomain(): VOGetLivePlayingInfo {

        // Shadows the list property; a null or empty list anywhere on the chain leaves mediaUid
        // and ownerId null.
        val schedule = schedule?.firstOrNull()
        // Both token fields are filled from the current access token.
        return VOGetLivePlayingInfo(
            mediaUid = schedule?.productions?.firstOrNull()?.id,
            ownerId = schedule?.productions?.firstOrNull()?.services?.firstOrNull()?.ownerId,
            token = Controller.accessToken,
            authToken = Controller.accessToken,
        )
    }
}
