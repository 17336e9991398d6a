/*
 * Describes one bookmark event as a serializable record whose fields are all optional, so keys
 * missing from decoded input become null.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Nested VOBookmarkImage lists need VOBookmarkImage to be serializable too, and Json's default
 * settings leave null-defaulted fields out of the output.
 */
@Serializable
data class VOBookmarkEvent (
    val id:String? = null,
    val type:String? = null,
    val name:String? = null,
    val duration:Int? = null,
    val episodeNumber:Int? = null,
    val seasonName:String? = null,
    val seasonNumber:Int? = null,
    val seasonId:String? = null,
    val seriesName:String? = null,
    val seriesId:String? = null,
    val images:List<VOBookmarkImage>? = null,
    val seriesImage:List<VOBookmarkImage>? = null
)
