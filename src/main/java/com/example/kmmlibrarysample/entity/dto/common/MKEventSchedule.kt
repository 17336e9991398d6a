package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One schedule of an event's play options, with its productions.
 */
@Serializable
data class MKEventSchedule(
    @SerialName("Productions") val productions: List<MKEventProduction>? = null
)
