package com.galnevex.network.db.model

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
 * The id column is the primary key. Because every constructor parameter has a default, Kotlin also
 * generates a no-argument constructor.
 */
@Entity(tableName = "channel")
data class RChannel(
    @PrimaryKey
    var id: String = "",

    var title: String = "",

    var url: String = "",

    var imageResources: List<String> = emptyList(),

    var userId: Long = 0,

    var expiresIn: Long = 0,

    var prLevel: Int = 0,

    var startOverUrl: String = "",

    var catchUpUrl: String = "",

    var startOverTimeWindow: Int = 0,

    var playerMediaType: String = PlayerMediaType.NONE.toString(),

    var multicastUdp: String = "",

    var number: Int = 0,

    var prName: String = "",

    var category: String = "",

    var year: Int = 0,

    var type: String = "",

    var description: String = "",

    var duration: Int = 0,

    var isPPVChannel: Boolean = false,

    var activeServices: String = "",

    var isInteractive: Boolean = false,

    var isAdult: Boolean = false,

    var isGhostChannel: Boolean = false,

    var serviceCollectionId: String? = null,

    var providerId: String? = null,

    var sdkPlayer: PlayerSdkType? = null,

    var fullName: String = "",

) : Expirable(expiresIn) {

    companion object {
        /**
         * Drawn once, when the companion object is first initialized, from 720 to 750 inclusive.
         * Every row written in the same process gets the same value, but the value can differ
         * between runs.
         */
        val TIME_TO_LIVE = (720..750).random().toLong()

        /**
         * A null id or prname is stored as an empty string, and a null isGhostChannel is stored as
         * false. userId, year and duration are not set, so they keep their default of 0. The
         * domain synopsisAsset is stored in the description column.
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

    /**
     * PlayerMediaType.valueOf throws IllegalArgumentException if the stored string does not match
     * a constant name. prName, type, description and fullName are not read back. Status is always
     * GUEST and the type string is always "LIVE".
     */
    fun toDomain(): AssetLive = AssetLive(
        title,
        url,
        "",
        "",
        ImageResources.run { imageResources.toImageResources() },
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
        activeServicesList = activeServices.toActiveServices(),
        isAdult = isAdult,
        playerMediaType = PlayerMediaType.valueOf(playerMediaType),
        multicastUdp = multicastUdp,
        sdkPlayer = sdkPlayer,
        serviceCollectionId = serviceCollectionId,
        providerId = providerId,
    )
}
