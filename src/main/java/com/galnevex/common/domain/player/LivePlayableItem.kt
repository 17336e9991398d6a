/*
 * Describes a live channel item for the player. Constructor parameters prefixed with an underscore
 * are passed straight to the PlayableItem base, and the rest are held here. Two derived values
 * give the item's scheduled length and how far the clock has moved past its start.
 */
package com.galnevex.common.domain.player

import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.media.PlayerMediaType

data class LivePlayableItem(
        private val _id: String,
        private val _title: String,
        private val _token: String? = null,
        private val _url: String? = null,
        private val _bookmarkPosition: Int = 0,
        private val _adBannerURL: String? = null,
        private val _channelId: String? = null,
        val canStartOver : Boolean = false,
        val startTime : Long = 0,
        val endTime : Long = 0,
        val channelName: String,
        val _playerType : PlayerMediaType = PlayerMediaType.OTT,
        val isPpvChannel: Boolean = false,
        override var reloadItem:Boolean = true,
        override var pinRequested: Boolean = false,
        val isInteractive: Boolean = false,
        val promotionType: String = "",
        val promotionLink: String = "",
        private val _mediaUid: String? = null,
        override var sdkPlayer: PlayerSdkType = PlayerSdkType.MEDIAKIND ,
        val eas2Level:Int = -1,
        val zipCode: String? =null,
        val countryCode:String?=null,
        val serviceGrouping : Int? = null,
        val _channelDial: Int = 0
): PlayableItem(id = _id,
        title = _title,
        token = _token,
        url = _url,
        bookmarkPosition = _bookmarkPosition,
        channelId = _channelId,
        playerType = _playerType,
        adBannerURL = _adBannerURL,
        mediaUid=_mediaUid,
        channelDial = _channelDial){

    /**
     * Scheduled length: startTime 1000 and endTime 4600 give 3600, and with both left at their
     * default 0 it is 0.
     */
    val duration: Long
        get() = endTime - startTime

    /**
     * Recomputed from the current clock on each read, so it keeps growing. With startTime at its
     * default 0 it equals the raw clock value.
     */
    val currentDuration: Long
        get() = currentTimeMillis() - startTime
}
