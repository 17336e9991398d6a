// Stand-in for the Bitmovin Player SDK HLS date-range metadata
// (com.bitmovin.player.api.metadata.daterange).
package com.bitmovin.player.api.metadata.daterange

import com.bitmovin.player.api.metadata.Metadata

class DateRangeMetadata(
    val id: String,
    val classLabel: String?,
    val startDate: Double,
    val duration: Double?,
    val plannedDuration: Double?,
    val endOnNext: Boolean?,
    val clientAttributes: Map<String, String?>?
) : Metadata.Entry
