/*
 * Holds a date and time split into separate numeric fields, which kotlinx.serialization maps to
 * capitalized JSON keys such as Year and DayOfWeek.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A key missing from the JSON leaves its field at 0, but an explicit JSON null keeps the field
 * null, so readers must handle both cases.
 */
@Serializable
data class Date(
    @SerialName("Year")
    val year: Long? = 0,
    @SerialName("Month")
    val month: Long? = 0,
    @SerialName("DayOfWeek")
    val dayOfWeek: Long? = 0,
    @SerialName("Day")
    val day: Long? = 0,
    @SerialName("Hour")
    val hour: Long? = 0,
    @SerialName("Minute")
    val minute: Long? = 0,
    @SerialName("Second")
    val second: Long? = 0,
    @SerialName("Milliseconds")
    val milliseconds: Long? = 0
)
