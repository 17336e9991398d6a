/*
 * Describes a catch-up item to play. Its id, title, token, URL, bookmark, player type, channel and
 * ad banner go to PlayableItem; channel name, duration, time window and promotion details stay
 * here.
 */
package com.galnevex.common.domain.player

import com.galnevex.common.domain.media.PlayerMediaType

/**
 * Arguments reach PlayableItem in its own order, so the player type comes before the channel id
 * and the ad banner URL.
 */
data class CatchUpPlayableItem(
        private val _id: String,
        private val _title: String,
        private val _token: String? = null,
        private val _url: String? = null,
        private val _bookmarkPosition: Int = 0,
        private val _channelId: String? = null,
        private val _adBannerURL: String? = null,
        val duration: Long = 0,
        val channelName: String,
        val _playerType: PlayerMediaType = PlayerMediaType.OTT,
        val startTime: Long = 0L,
        val endTime: Long = 0L,
    val isInteractive: Boolean = false,
    val promotionType: String = "",
    val promotionLink: String = ""
) : PlayableItem(
        _id,
        _title,
        _token,
        _url,
        _bookmarkPosition,
        _playerType,
        _channelId,
        _adBannerURL
) {
}
