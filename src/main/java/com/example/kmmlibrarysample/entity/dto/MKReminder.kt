/*
 * Decodes a reminder from JSON and maps it to the domain VOReminder, copying every field across
 * unchanged.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOReminder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys end in lowercase Id or Utc while the properties use ID or UTC, and each absent key
 * leaves its property null.
 */
@Serializable
data class MKReminder(
    @SerialName("reminderId")
    val reminderID: String? = null,
    @SerialName("programId")
    val programID: String? = null,
    @SerialName("profileId")
    val profileID: String? = null,
    @SerialName("startUtc")
    val startUTC: String? = null,
    @SerialName("stationId")
    val stationID: String? = null,
    @SerialName("glfStationId")
    val glfStationID: String? = null
) {
    /**
     * Passes the values as they are, nulls included, so a missing JSON field reaches VOReminder as
     * null.
     */
    fun toDomain(): VOReminder {
        return VOReminder(
            reminderID = reminderID,
            programID = programID,
            profileID = profileID,
            startUTC = startUTC,
            stationID = stationID,
            glfStationID = glfStationID
        )
    }
}
