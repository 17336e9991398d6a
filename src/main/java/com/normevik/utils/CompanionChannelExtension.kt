/*
 * Maps a live asset to the tab library's Channel, using the literal text ImageNotFound when the
 * logo URL is null or empty.
 */
package com.normevik.utils

import com.zentedex.tabsamplelibrary.Channel
import com.galnevex.common.domain.channel.AssetLive

fun AssetLive.toChannel() = Channel(
    imageUrl = imageResources.channelLogoImage.let { if(it.isNullOrEmpty()) "ImageNotFound" else it },
    channelName = this.title,
    channelNumber = this.dial.toString()
)
