/*
 * Holds one program's metadata as an immutable, serializable value: timing, channel, price,
 * rating, series, season and episode details, plus genre, attachment, entitlement and service-plan
 * lists.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * The generated serializer lets decoding omit any property with a default, but name, description
 * and attachments have none, so input lacking any of them fails with a missing-field error.
 * Nullable properties default to null, and by default Json does not write properties still holding
 * their defaults.
 */
@Serializable
data class VOProgram(
    val id: String = "",
    val name: String,
    val description: String,
    val shortDescription: String = "",
    val startDate: Long? = null,
    val endDate: Long? = null,
    val channelNumber: Int? = null,
    val channelId: String = "",
    val channelName: String? = null,
    val price: Int = 0,
    val prLevel: Int? = null,
    val prName: String? = null,
    val advisories: String = "",
    val seriesNumberOfEpisodes: String = "",
    val seriesSeason: String = "",
    val flags: Int = 0,
    val referenceProgramId: String = "",
    val shortName: String = "",
    val episodeId: String = "",
    val genres: List<VOGenre> = emptyList(),
    val attachments: List<VOAttachment>,
    val seriesId: String? = null,
    val seriesName: String = "",
    val responseElementType: String = "",
    val glfStationId: String = "",
    val seasonId: String? = null,
    val seasonName: String? = null,
    val seasonNumber: Int? = null,
    val episodeName: String? = null,
    val episodeNumber: String? = null,
    val contentType: String? = null,
    val externalId: String? = null,
    val glfProgramId: String? = null,
    val isPlayable: Boolean? = null,
    val enableRecording: Boolean? = null,
    val entitlements: List<String>? = null,
    val servicePlan: List<VOServicePlan>? = null
)
