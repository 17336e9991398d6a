/*
 * Holds one TV season decoded by kotlinx.serialization from capitalized JSON keys, and maps it to
 * the domain season type. Every field defaults to null, so missing keys decode without error.
 */
package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOVideoTvShowSeason
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKSeason(
    @SerialName("Id")
    val id: String? = null,
    @SerialName("Name")
    val name: String? = null,
    @SerialName("SeasonNumber")
    val seasonNumber: Int? = null,
    @SerialName("EpisodesCount")
    val episodesCount: Int? = null
) {
    /**
     * Values pass through unchanged, nulls included; the JSON Id becomes externalId and
     * EpisodesCount becomes numberOfEpisodes.
     */
    fun toDomain(): VOVideoTvShowSeason = VOVideoTvShowSeason(
        name = name,
        externalId = this.id,
        seasonNumber = seasonNumber,
        numberOfEpisodes = episodesCount,
    )
}
