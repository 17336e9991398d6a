/*
 * A start-over item for a channel programme. It forwards its underscored parameters to
 * PlayableItem and derives duration and elapsed time from startTime and endTime.
 */
package com.galnevex.common.domain.player

import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.media.PlayerMediaType

data class StartOverPlayableItem(
    private val _id: String,
    private val _title: String,
    private val _token: String? = null,
    private val _url: String? = null,
    private val _bookmarkPosition: Int = 0,
    private val _channelId: String? = null,
    private val _adBannerURL: String? = null,
    val startTime: Long = 0,
    val endTime: Long = 0,
    val channelName: String,
    val _playerType: PlayerMediaType = PlayerMediaType.OTT,
    val isInteractive: Boolean = false,
    val promotionType: String = "",
    val promotionLink: String = ""
): PlayableItem(_id, _title, _token, _url, _bookmarkPosition, _playerType, _channelId, _adBannerURL) {

    /**
     * Example: startTime 1000 and endTime 4000 give 3000; the zero defaults give 0.
     */
    val duration: Long
        get() = endTime - startTime

    /**
     * Keeps growing past endTime, so it can exceed duration.
     */
    val currentDuration: Long
        get() = currentTimeMillis() - startTime
}
