package com.galnevex.network.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.PlayerMediaType
import com.galnevex.common.domain.player.PlayerSdkType
import com.galnevex.common.domain.toActiveServices

/**
 * expiresIn is both a stored column and the value handed to Expirable.
 */
@Entity(tableName = "channels")
data class RChannel(
    @PrimaryKey
    var id: String = "",

    var title: String = "",

    var url: String = "",

    @ColumnInfo(name = "image_resources")
    var imageResources: List<String> = emptyList(),

    @ColumnInfo(name = "user_id")
    var userId: Long = 0,

    @ColumnInfo(name = "ttl")
    var expiresIn: Long = 0,

    @ColumnInfo("pr_level")
    var prLevel: Int = 0,

    @ColumnInfo(name = "start_over_url")
    var startOverUrl: String = "",

    @ColumnInfo(name = "catch_up_url")
    var catchUpUrl: String = "",

    @ColumnInfo(name = "start_over_time_window")
    var startOverTimeWindow: Int = 0,

    @ColumnInfo("player_media_type")
    var playerMediaType: String = PlayerMediaType.NONE.toString(),

    @ColumnInfo("multicast_udp")
    var multicastUdp: String = "",

    var number: Int = 0,

    var prName: String = "",

    var category: String = "",

    var year: Int = 0,

    var type: String = "",

    var description: String = "",

    var duration: Int = 0,

    @ColumnInfo( "ppv_channel")
    var isPPVChannel: Boolean = false,

    @ColumnInfo("active_services")
    var activeServices: String = "",

    @ColumnInfo("interactive")
    var isInteractive: Boolean = false,

    @ColumnInfo("adult")
    var isAdult: Boolean = false,

    @ColumnInfo("ghost_channel")
    var isGhostChannel: Boolean = false,

    @ColumnInfo("service_collection_id")
    var serviceCollectionId: String? = null,

    @ColumnInfo("provider_id")
    var providerId: String? = null,

    @ColumnInfo("sdk_player")
    var sdkPlayer: PlayerSdkType? = null,

    @ColumnInfo("full_name")
    var fullName: String = "",

) : Expirable(expiresIn) {

    companion object {
        /**
         * Picked once from 720 to 750 inclusive when the companion is first loaded, so every
         * channel mapped in the same process gets the same value.
         */
        val TIME_TO_LIVE = (720..750).random().toLong()

        /**
         * A null id becomes the empty string, so every such asset shares one primary key and each
         * new one takes the previous one's row. A null prname becomes empty and a null
         * isGhostChannel becomes false. expiresIn is fixed at mapping time from TIME_TO_LIVE.
         */
        fun AssetLive.toDBModel(): RChannel =
            RChannel(
                id = id ?: "",
                title = title,
                url = url,
                imageResources = imageResources.joinAsList(),
                expiresIn = DateUtils.getTimeToLiveToCurrentDate(TIME_TO_LIVE),
                startOverUrl = startOverUrl,
                prLevel = prLevel,
                catchUpUrl = catchUpUrl,
                startOverTimeWindow = startOverWindow,
                playerMediaType = playerMediaType.toString(),
                multicastUdp = multicastUdp,
                number = dial,
                category = category,
                prName = prname ?: "",
                type = typeAsset,
                description = synopsisAsset,
                isPPVChannel = isPayPerView,
                activeServices = activeServices.toStringList(),
                isInteractive = isInteractive,
                isAdult = isAdult,
                isGhostChannel = isGhostChannel ?: false,
                serviceCollectionId = serviceCollectionId,
                providerId = providerId,
                sdkPlayer = sdkPlayer,
                fullName = fullName
            )
    }

    // Status is always GUEST and the type always "LIVE", whatever was stored; prName, type,
    // description, fullName, year, duration and userId are not passed back. valueOf accepts only
    // an exact constant name, so a stored playerMediaType that is not one throws
    // IllegalArgumentException.
    fun toDomain(): AssetLive = AssetLive(
        title,
        url,
        "",
        "",
        ImageResources.toImageResources(imageResources),
        id,
        emptyList(),
        prLevel,
        AssetStatus.GUEST,
        "LIVE",
        startOverUrl,
        catchUpUrl,
        startOverTimeWindow,
        isInteractive = isInteractive,
        isGhostChannel = isGhostChannel,
        dial = number,
        category = category,
        isPayPerView = isPPVChannel,
        activeServices = activeServices.toActiveServices(),
        isAdult = isAdult,
        playerMediaType = PlayerMediaType.valueOf(playerMediaType),
        multicastUdp = multicastUdp,
        sdkPlayer = sdkPlayer,
        serviceCollectionId = serviceCollectionId,
        providerId = providerId,
    )
}
