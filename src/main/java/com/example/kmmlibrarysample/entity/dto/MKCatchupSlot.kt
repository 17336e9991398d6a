/*
 * Decodes one catch-up slot from JSON; start and end times stay raw strings, and the "Schedules"
 * key fills programs.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKCatchupSlot (
    @SerialName("StartTime")
    val startTime: String? = null,
    @SerialName("EndTime")
    val endTime: String? = null,
    @SerialName("Schedules")
    val programs: List<MKProgram>? = null
)
