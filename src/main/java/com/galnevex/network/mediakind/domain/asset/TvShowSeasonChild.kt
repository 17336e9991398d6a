/*
 * Holds a minimal season child record, with its identifiers, series name, year, description and
 * image attachments, all non-null.
 */
package com.galnevex.network.mediakind.domain.asset

import com.galnevex.common.domain.subscription.Attachment

data class TvShowSeasonChild(
    val externalId: String,
    val year: String,
    val seriesName: String,
    val attachments: List<Attachment>,
    val description: String,
    val seriesExternalId: String
)
