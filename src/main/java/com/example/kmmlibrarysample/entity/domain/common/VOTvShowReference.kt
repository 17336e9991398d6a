package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

//field information contains specific data identifying and linking to the Tv show
//for example:  Parent Series Name and Season Number when linking to a particular Episode
@Serializable
data class VOTvShowReference(
    val responseElementType: String? = null,
    val seriesExternalId: String? = null,
    val seriesName: String? = null,
    val seasonExternalId: String? = null,
    val seasonName: String? = null,
    val seasonNumber: String? = null,
    val episodeNumber: String? = null,
)
