/*
 * Maps between the Room "playable_items" row and the domain PlayableItem. The domain item carries
 * no expiry, so the caller supplies one when storing. The row's Expirable base holds that expiry.
 */
package com.galnevex.network.db.model

import androidx.room.Entity

import com.galnevex.common.domain.media.PlayerMediaType
import com.galnevex.common.domain.player.PlayableItem

@Entity(tableName = "playable_items", primaryKeys = ["id"])
class RPlayableItem(
    val id: String,
    val title: String,
    val token: String? = null,
    var url: String? = null,
    var bookmarkPosition: Int = 0,
    val playerType: PlayerMediaType = PlayerMediaType.OTT,
    val channelId: String? = null,
    val adBannerURL: String? = null,
    val reloadItem: Boolean = true,
    val pinRequested: Boolean = false,
    val mediaUid: String? = null,
    val videoId: String? = null,
    val expiresIn: Long,
) : Expirable(expiresIn) {

    /**
     * Builds an anonymous PlayableItem subclass with an empty body, passing the fields
     * positionally. The argument order must match the constructor's parameter order.
     */
    fun toDomain() = object : PlayableItem(
        id,
        title,
        token,
        url,
        bookmarkPosition,
        playerType,
        channelId,
        adBannerURL,
        reloadItem,
        pinRequested,
        mediaUid,
        videoId,
    ) { }

    companion object {
        /**
         * Fields are copied by position, so reordering parameters in either class would silently
         * swap values that share a type, such as the nullable String ids and URLs.
         */
        fun PlayableItem.toBlockElementDBModel(expiresIn: Long) = RPlayableItem(
            id,
            title,
            token,
            url,
            bookmarkPosition,
            playerType,
            channelId,
            adBannerURL,
            reloadItem,
            pinRequested,
            mediaUid,
            videoId,
            expiresIn,
        )
    }
}
