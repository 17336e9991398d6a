/*
 * Caches a live channel's playback data as a Room row in table channel_player and converts it to
 * and from the domain AssetLive. The expiry passed to Expirable is computed once, when an
 * AssetLive is converted for storage. That expiry comes from RChannel.TIME_TO_LIVE through
 * DateUtils. Reading a row back gives an AssetLive whose status is always GUEST and whose asset
 * type is always "LIVE", whatever was stored.
 */
package com.galnevex.network.db.model

import androidx.room.Entity

import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.PlayerMediaType
import com.galnevex.common.domain.toActiveServices

/**
 * The key is id alone, so the table holds at most one row per channel id.
 */
@Entity(tableName = "channel_player", primaryKeys = ["id"])
data class RChannelPlayer(

    var id: String,
    var title: String,
    var url: String,
    var image: String,
    val carouselImage:String,

    val userId:Long,
    val expiresIn : Long,

    val prLevel:Int,
    val startOverUrl:String,
    val catchUpUrl:String,
    val startOverTimeWindow:Int,
    var playerMediaType: String,
    var multicastUdp: String,
    val number: Int,
    val prName:String,
    val category:String,
    val year: Int,
    val type: String,
    val description: String,
    val duration: Int,
    val isPPVChannel:Boolean = false,
    val activeServices: String = "",
    val isInteractive:Boolean = false,
    val isAdult: Boolean = false
) : Expirable(expiresIn) {
    /**
     * The single image column fills three image slots and channelLogoImage. userId, prName, year,
     * type, description and duration are not read here. The media type is written with toString
     * and read back with valueOf. valueOf throws if the stored text is not an exact constant name,
     * so a round trip works only while toString returns that name.
     */
    fun toDomain()= AssetLive(
        title,
        url,
        "",
        "",
        imageResources = ImageResources(image, image,carouselImage, channelLogoImage = image),
        id = id,
        emptyList(),
        prLevel = prLevel,
        assetStatus =  AssetStatus.GUEST,
        typeAsset = "LIVE",
        startOverUrl = startOverUrl,
        catchUpUrl = catchUpUrl,
        startOverWindow = startOverTimeWindow,
        playerMediaType = PlayerMediaType.valueOf(playerMediaType),
        multicastUdp = multicastUdp,
        dial = number,
        category = category,
        activeServicesList = activeServices.toActiveServices(),
        isInteractive = isInteractive,
        isPayPerView = isPPVChannel,
        isAdult = isAdult
    )

    companion object {
        fun AssetLive.toPlayerChannelModel() =
             RChannelPlayer(
                 id = id?:"",
                 title = title,
                 url = url,
                 image = imageResources.channelLogoImage,
                 carouselImage = imageResources.contentBannerImage,
                 userId = 0,
                 expiresIn = DateUtils.getTimeToLiveToCurrentDate(RChannel.TIME_TO_LIVE),
                 prLevel = prLevel,
                 startOverUrl =  startOverUrl,
                 catchUpUrl = catchUpUrl,
                 startOverTimeWindow = startOverWindow,
                 playerMediaType = playerMediaType.toString(),
                 multicastUdp = multicastUdp,
                 number = dial,
                 prName = prname?:"",
                 category = category,
                 year = 0,
                 type = typeAsset,
                 description = synopsisAsset,
                 duration = 0,
                 isPPVChannel = isPayPerView,
                 activeServices = activeServices.toStringList(),
                 isInteractive = isInteractive,
                 isAdult = isAdult
            )
    }
}
