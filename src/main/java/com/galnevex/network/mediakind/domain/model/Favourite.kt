package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.channel.ActiveServices
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.ContentFavourite
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.VodInfo
import com.galnevex.common.domain.channel.VodType
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.images.ImageParser
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.InfoPageButtonType
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.common.domain.subscription.Attachment

/**
 * Favourite entry as returned by the backend. JSON "itemType" maps to contentType, and the
 * nullable fields may be missing from the payload.
 */
data class Favourite(
    @SerializedName("id")
    val id: String,

    @SerializedName("itemType")
    val contentType: String,

    @SerializedName("externalContentId")
    val externalContentId: String?,

    @SerializedName("images")
    val images: List<Attachment>?,

    @SerializedName("name")
    val name: String,

    @SerializedName("prLevel")
    val prLevel: Int?,

    @SerializedName("prName")
    val prName: String?,

    @SerializedName("seriesImages")
    val seriesImages: List<Attachment>?,

    @SerializedName("externalSeriesId")
    val externalSeriesId: String?,

    @SerializedName("availabilities")
    val availabilities: List<Availability>?
) {
    /**
     * Missing external ids become empty strings, so ContentFavourite always gets non-null values.
     */
    fun toDomain() = ContentFavourite(
        id = id,
        contentType = contentType,
        externalContentId = externalContentId.orEmpty(),
        externalSeriesId = externalSeriesId.orEmpty()
    )

    // Favourite channels become live assets; entries with a series id are seasons, the rest plain VOD
    fun toDomainAsset(client: Client): IAsset = with(
        if (contentType == "FavoriteChannel") "LIVE" else if (externalSeriesId.isNullOrEmpty())
            "VOD" else "season"
    ) {
        // Here this is the type string picked above; it is the asset type and the image type.
        // "VOD" and "season" both build AssetVod and differ only in that string. A null prLevel
        // falls back to NOT_RATED. The series id, else the content id, is the asset's external id.
        // The values of availability properties whose name contains "label" become badge tags.
        if (this == "LIVE")
            // Live assets keep id empty; the channel is the favourite's content id.
            AssetLive(
                title = name,
                url = "",
                trailerId = "",
                previewId = "",
                imageResources = getImageResources(client, this),
                id = "",
                events = listOf(),
                prLevel = prLevel ?: ParentalRatingLevels.NOT_RATED.value,
                assetStatus = AssetStatus.GUEST,
                typeAsset = this,
                startOverUrl = "",
                catchUpUrl = "",
                startOverWindow = 0,
                infoPageButtonType = InfoPageButtonType.WATCH_NOW,
                channelId = externalContentId.orEmpty(),
                activeServicesList = ActiveServices()
            )
        else AssetVod(title = name,
            url = "",
            trailerId = "",
            previewId = "",
            id = id,
            prLevel = prLevel ?: ParentalRatingLevels.NOT_RATED.value,
            assetStatus = AssetStatus.GUEST,
            typeAsset = this,
            subtype = this,
            imageResources = getImageResources(client, this),
            vodInfo = VodInfo(seriesId = externalSeriesId.orEmpty()),
            prName = prName.orEmpty(),
            infoPageButtonType = InfoPageButtonType.WATCH_NOW,
            assetExternalId = externalSeriesId.ifNullOrEmptyDefault(
                externalContentId.orEmpty()
            ),
            boxBadgeTagsList = availabilities?.flatMap { it.availabilityProperties?.filter { it.name.contains("label") }
                ?.map { it.value } ?: listOf() } ?: listOf())
    }

    /**
     * Both image lists go to the parser with content images before series images, and either list
     * may be null.
     */
    fun getImageResources(client: Client, type: String): ImageResources =
        ImageParser(type).getImageResources(client, listOf(images, seriesImages))

}
