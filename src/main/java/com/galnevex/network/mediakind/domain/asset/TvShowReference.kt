/*
 * Ties an episode to its series and season by external ids, names and numbers, all stored as
 * strings.
 */
package com.galnevex.network.mediakind.domain.asset

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
data class TvShowReference(
    val seriesExternalId: String="",
    val seasonExternalId: String="",
    val responseElementType: String="",
    val seriesName: String="",
    val seasonName: String="",
    val seasonNumber: String="0",
    val episodeNumber: String="0"
)
