/*
 * Models a search reply whose results are grouped into movie, person, TV show and DVR lists.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every list defaults to null, so a missing JSON key decodes without error.
 */
@Serializable
data class MKSearchEvent(

    @SerialName("Movie")
    val movie: List<MKSearchResponse>? = null,

    @SerialName("Person")
    val person: List<MKSearchResponse>? = null,

    @SerialName("TVShow")
    val tvShow: List<MKSearchResponse>? = null,

    @SerialName("Dvr")
    val dvr: List<MKSearchResponse>? = null,

    )
