package com.galnevex.common.domain.player

import com.galnevex.common.domain.channel.Advertisement
import com.galnevex.common.domain.media.PlayerMediaType

/**
 * This is extension of [PlayableItem] Object.
 * This item is used to handle VOD media, including trailers and previews.
 */
data class VodPlayableItem
(
    private val _id: String,
    private val _title: String,
    private val _token: String? = null,
    private val _url: String? = null,
    private val _bookmarkPosition: Int = 0,
    private val _adBannerURL: String? = null,
    val duration: Long = 0,
    val isTrailer: Boolean = false,
    val isPreview: Boolean = false,
    val _playerType: PlayerMediaType = PlayerMediaType.OTT,
    val ads: List<Advertisement> = emptyList(),
    val imageNextAd: String? = null,
    private val _mediaUid: String? = null,
    private val _videoId: String?=null
) : PlayableItem(
    id = _id, title = _title, token = _token, adBannerURL = _adBannerURL,
    mediaUid = _mediaUid, url = _url, playerType = _playerType,
    videoId = _videoId, bookmarkPosition = _bookmarkPosition
)
