/*
 * Identifies a favourited item by its type and its external content and series ids.
 */
package com.galnevex.common.domain.channel

data class ContentFavourite(
    val id: String,
    val contentType: String,
    val externalContentId: String,
    val externalSeriesId: String
)
