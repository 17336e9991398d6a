/*
 * Groups a VOD asset with its upcoming programs and an optional recorded program.
 */
package com.galnevex.common.domain.channel

class CombinedProgramInfo(
    var assetVod: AssetVod?,
    var upcomingEvents: List<Program> = listOf(),
    var programRecordedInfo: Program? = null
)
