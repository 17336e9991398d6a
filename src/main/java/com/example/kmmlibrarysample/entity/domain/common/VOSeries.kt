/*
 * Holds one series record that kotlinx.serialization can encode and decode.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding fails when any field is missing from the input.
 */
@Serializable
data class VOSeries(
    val name: String,
    val seasonName: String,
    val description: String,
    val genreEntityList: List<VOGenre>,
    val shortName: String,
    val id: Int,
    val seriesId: String,
    val shortDescription: String,
    val genres: List<Int>,
    val numberOfEpisodes: Int
)
