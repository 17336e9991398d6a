/*
 * Holds a bookmark record decoded by kotlinx.serialization from JSON whose keys are capitalized.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so any key missing from the input decodes as null instead of
 * failing.
 */
@Serializable
data class MKBookmark(
    @SerialName("TimeSeconds") val timeSeconds: Int? = null,
    @SerialName("ProgramId") val programId: String? = null,
    @SerialName("EpisodeNumber") val episodeNumber: Int? = null,
    @SerialName("BookmarkType") val bookmarkType: String? = null,
    @SerialName("Id") val id: String? = null,
    @SerialName("SeasonId") val seasonId: String? = null,
    @SerialName("RuntimeSeconds") val runtimeSeconds: Int? = null
)
