/*
 * Holds one search result as parsed by Gson and turns it into one of three domain assets: a live
 * channel (with an optional program), a VOD item, or a cast member. The caller picks the
 * conversion, and nothing in this class checks which one fits. Each conversion turns missing
 * strings into "" and a missing parental rating into NOT_RATED. All three build their images
 * through getImageResources from the item's own and parent image lists.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.cast.AssetCast
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.VodInfo
import com.galnevex.common.domain.images.ImageParser
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.common.domain.subscription.Attachment

data class SearchItemClient(
    @SerializedName("id") val id: String,
    @SerializedName("availabilities") val availabilities: List<Availability>?,
    @SerializedName("name") val name: String? = null,
    @SerializedName("channelName") val channel: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("broadcastStartTime") var start: String? = null,
    @SerializedName("broadcastEndTime") var end: String? = null,
    @SerializedName("entityType") val entityType: String? = null,
    @SerializedName("externalChannelId") val externalChannelId: String? = null,
    @SerializedName("externalId") val externalId: String? = null,
    @SerializedName("prLevel") val prLevel: Int?,
    @SerializedName("year") val year: Int,
    @SerializedName("images") val images: List<Attachment>?,
    @SerializedName("parentImages") val seasonImages: List<Attachment>?,
    @SerializedName("contentType") val contentType: String?,
    @SerializedName("seriesExternalId") val seriesExternalId: String?,
    @SerializedName("isPopular") val isPopular: Boolean = false,
    @SerializedName("roles") val roles: List<RoleItems>? = null,
    @SerializedName("isLive") val isLive: Boolean? = false
) {
    fun toDomain(client: Client, configurationProvider: ClientConfigurationProvider): AssetLive {
        // When the provider reports external channel ids, externalChannelId is used, otherwise
        // externalId, and null becomes "". The same value fills both id and channelId of the
        // asset.
        val channelId = if (configurationProvider.hasExternalChannelId()) externalChannelId ?: "" else externalId ?: ""
        return AssetLive(
            title = name ?: "",
            url = "",
            trailerId = "",
            previewId = "",
            imageResources = getImageResources(client, ""),
            id = channelId,
            events = if (contentType == "program") {
                // The first availability's externalId is preferred. If the list is null or empty,
                // or that entry has no externalId, the item's own externalId is used.
                val id = (availabilities?.firstOrNull()?.externalId ?: externalId)

                // A "program" item yields exactly one Program. start and end go through toLong, so
                // "1700" becomes 1700L and null becomes 0L, but a non-numeric string throws
                // NumberFormatException.
                listOf(
                    Program(
                        id = parseProgramExternalId(id),
                        title = name ?: "",
                        shortDescription = "",
                        start = start?.toLong() ?: 0L,
                        end = end?.toLong() ?: 0L,
                        channelId = externalChannelId ?: "",
                        imageResources = ImageResources()
                    )
                )
            } else {
                // Any other contentType gives a channel with no events, and isProgram is then
                // false.
                emptyList()
            },
            prLevel = prLevel ?: ParentalRatingLevels.NOT_RATED.value,
            assetStatus = AssetStatus.GUEST,
            typeAsset = "LIVE",
            startOverUrl = "",
            catchUpUrl = "",
            startOverWindow = 0,
            channelId = channelId,
            entityType = entityType ?: "",
            isProgram = contentType == "program"
        )
    }

    // Keeps only the part after the "external_id=" marker, if present
    private fun parseProgramExternalId(externalId: String?): String {
        // A null id gives "", and an id without the marker is returned unchanged.
        return externalId?.let {
            when {
                externalId.contains("external_id=") -> {
                    // Everything from the marker on is kept, so "a?external_id=5&x=1" becomes
                    // "external_id=5&x=1" and then "5&x=1" once the prefix is removed.
                    val substringAfter = externalId.substring(externalId.indexOf("external_id="))
                    substringAfter.removePrefix("external_id=")
                }
                else -> externalId
            }
        } ?: ""
    }

    /**
     * "series", "season" and "tvshow" all map to the "season" VOD type. For episodes and unknown
     * types, the asset's external id is the item's own externalId rather than seriesExternalId.
     */
    fun toAssetVod(client: Client): AssetVod {
        // For example, contentType "tvshow" gives subtype "season" and takes assetExternalId from
        // seriesExternalId. id always comes from externalId whatever the type, and isLiveVod
        // passes isLive through, which may be null.
        return AssetVod(
            title = name ?: "",
            url = "",
            trailerId = "",
            previewId = "",
            id = externalId ?: "",
            prLevel = prLevel ?: ParentalRatingLevels.NOT_RATED.value,
            assetStatus = AssetStatus.GUEST,
            typeAsset = "VOD",
            subtype = when (contentType) {
                "series" -> "season"
                "season" -> "season"
                "episode" -> "EPISODE"
                "tvshow" -> "season"
                else -> "VOD"
            },
            imageResources = getImageResources(client, ""),
            vodInfo = VodInfo(
                year = year
            ),
            entityType = entityType ?: "",
            assetExternalId = when (contentType) {
                "series" -> seriesExternalId ?: ""
                "season" -> seriesExternalId ?: ""
                "episode" -> externalId ?: ""
                "tvshow" -> seriesExternalId ?: ""
                else -> externalId ?: ""
            },
            isLiveVod = isLive,
        )
    }

    /**
     * The role name lists role names joined by ", ", such as "Actor, Director", and is "" when
     * roles is null.
     */
    fun toAssetCast(client: Client): AssetCast {
        // id is the search item's own id, while castExternalId is its externalId.
        return AssetCast(
            id = id,
            castExternalId = externalId ?: "",
            castName = name ?: "",
            roleName = roles?.joinToString(", ") { it.name.orEmpty() } ?: "",
            imageResources = getImageResources(client, "")
        )
    }

    /**
     * Both image lists go to the parser in this order, own images first and then parent images,
     * even when null. Every caller in this class passes "" as the type.
     */
    fun getImageResources(client: Client, type: String): ImageResources {
        return ImageParser(type).getImageResources(client, listOf(images, seasonImages))
    }
}
