package com.mirovio.mkplayer.model

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState

/**
 * Class to handle the data based on the state, downloaded percentage,
 * the downloaded bytes, the last calculated percentage and the traversed flag
 */
data class MKPOfflineDownloadServiceStateInternal(
    var contentId: String,
    var location: String,
    var state: MutableMap<String, OfflineOptionEntryState>,
    var downloadedPercentage: MutableMap<String, Float>,
    var downloadedBytes: MutableMap<String, Long>,
    var lastCalculatedPercentage: Float = 0.0f,
    var traversed: Boolean = false
) {

}
