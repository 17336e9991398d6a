/*
 * Models a serializable item the player can start, carrying its id, title, optional token and
 * stream url, bookmark, channel data and chosen SDK. Subclasses such as StartOverPlayableItem pass
 * their own values up through this constructor. toAbstractMediaElement turns any item into an
 * AbstractMediaElement. It checks the runtime type to pick the labels and values that differ
 * between live, catch-up, start-over and VOD items, and fills every other slot with empty or
 * default values.
 */
package com.galnevex.common.domain.player

import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.VodInfo
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.home.menu.ChannelData
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.media.HeaderTemplate
import com.galnevex.common.domain.media.InfoPageButtonType
import com.galnevex.common.domain.media.PlayerMediaType
import java.io.Serializable

/**
 * url, bookmarkPosition, mediaUid, videoId and channelDial stay mutable after construction, while
 * reloadItem, pinRequested and sdkPlayer are open so subclasses can override them.
 */
abstract class PlayableItem(
    val id: String,
    val title: String,
    val token: String? = null,
    var url: String? = null,
    var bookmarkPosition: Int = 0,
    val playerType: PlayerMediaType = PlayerMediaType.OTT,
    val channelId: String? = null,
    val adBannerURL: String? = null,
    open var reloadItem: Boolean = true,
    open var pinRequested: Boolean = false,
    var mediaUid: String? = null,
    var videoId: String? = null,
    open var sdkPlayer: PlayerSdkType = PlayerSdkType.MEDIAKIND,
    var channelDial: Int = 0
) : Serializable {

    /**
     * Only updates bookmarkPosition; toAbstractMediaElement reads it later as a string.
     */
    fun setBookmark(bookmark: Int) {
        this.bookmarkPosition = bookmark
    }

    /**
     * The order of the type checks sends any item that is not live, catch-up or start-over to the
     * VOD branch. Example: a StartOverPlayableItem with url "u" gets type "LIVE_START_OVER", "u"
     * in the start-over slot, an empty catch-up slot and the OTT media type. Live items get
     * MULTICAST regardless of playerType, and a null channelId becomes the text "null".
     */
    fun toAbstractMediaElement(): AbstractMediaElement {
        // Arguments are positional, so their order must match the AbstractMediaElement
        // constructor; id fills the first two slots and one later slot.
        return AbstractMediaElement(
            id,
            id,
            if (this is LivePlayableItem) channelName else title,
            title,
            url,
            "",
            "",
            "",
            "",
            HeaderTemplate.NONE,
            0,
            null,
            ImageResources(
                fullscreenImage = (this as? VodPlayableItem)?.imageNextAd ?: "",
                adBannerImage = adBannerURL ?: ""
            ),
            null,
            emptyList(),
            0,
            "",
            AssetStatus.GUEST,
            when (this) {
                is LivePlayableItem -> "LIVE"
                is CatchUpPlayableItem -> "LIVE_CATCHUP"
                is StartOverPlayableItem -> "LIVE_START_OVER"
                else -> "VOD"
            },
            when (this) {
                is StartOverPlayableItem -> url.toString()
                else -> ""
            },
            when (this) {
                is CatchUpPlayableItem -> url.toString()
                else -> ""
            },
            0,
            bookmarkPosition.toString(),
            0,
            "",
            0,
            false,
            when (this) {
                is LivePlayableItem -> "LIVE"
                is CatchUpPlayableItem -> "LIVE_CATCHUP"
                is StartOverPlayableItem -> "LIVE_START_OVER"
                else -> "VOD"
            },
            "",
            VodInfo(),
            LiveInfo(),
            ChannelData(channelId.toString()),
            token,
            "",
            false,
            "",
            0,
            false,
            emptyList(),
            null,
            BlockElementTypes.LIST,
            null,
            null,
            id,
            null,
            null,
            when (this) {
                is LivePlayableItem -> PlayerMediaType.MULTICAST
                else -> PlayerMediaType.OTT
            },
            null,
            InfoPageButtonType.WATCH_NOW,
            channelDial,
            false,
            "",
            "",
            emptyList(),
            emptyList(),
            null,
            false,
            null,
            false,
            emptyList(),
            isInteractive = when (this) {
                is LivePlayableItem -> this.isInteractive
                is CatchUpPlayableItem -> this.isInteractive
                is StartOverPlayableItem -> this.isInteractive
                else -> false
            },
            ads = if (this is VodPlayableItem) ads else emptyList(),
            sdkPlayer = sdkPlayer,
            videoId = videoId
        )
    }
}
