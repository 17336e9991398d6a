/*
 * Decodes PascalCase JSON count fields into nullable Longs.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key gives null, so an absent count stays distinct from zero.
 */
@Serializable
data class SeriesDetail(
    @SerialName("EpisodesCount")
    val episodesCount: Long? = null,
    @SerialName("SeasonsCount")
    val seasonsCount: Long? = null)
