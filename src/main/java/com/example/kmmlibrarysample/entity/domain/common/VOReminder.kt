/*
 * Holds one reminder record for kotlinx.serialization, mapping serial keys such as reminderId onto
 * the properties.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a key missing from the input decodes to null instead of
 * failing.
 */
@Serializable
data class VOReminder(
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
)
