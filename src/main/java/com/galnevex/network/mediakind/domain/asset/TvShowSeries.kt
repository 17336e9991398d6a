/*
 * Holds TV series metadata in a data class whose fields are all nullable and have no defaults, so
 * every value must be passed, even when it is null.
 */
package com.galnevex.network.mediakind.domain.asset

import com.galnevex.common.domain.subscription.Attachment

data class TvShowSeries (
    val attachments: List<Attachment>?,
    val description: String?,
    val externalId: String?,
    val year: String?,
    val prName: String?,
    val prLevel: Int?,
    val parentalAdvisories: String?,
    val contributors: List<Contributors>?,
    val genres: List<Genre>?,
    val numberOfSeasons: Int?
)
