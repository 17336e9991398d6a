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
    _id = _id, _title = _title, _token = _token, _adBannerURL = _adBannerURL,
    _mediaUid = _mediaUid, _url = _url, _playerType = _playerType,
    _videoId = _videoId, _bookmarkPosition = _bookmarkPosition
)
