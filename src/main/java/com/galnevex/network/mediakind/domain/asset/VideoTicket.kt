package com.galnevex.network.mediakind.domain.asset

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.ImageResolutionConstants
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.VodInfo
import com.galnevex.common.domain.channel.VodType
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.InfoPageButtonType
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.common.domain.subscription.Attachment

/**
 * Every field is nullable because Gson leaves keys that are absent from the JSON as null.
 */
data class VideoTicket(
    @SerializedName("template")
    val template: String?,
    @SerializedName("prLevel")
    val prLevel: Int?,
    @SerializedName("videoId")
    val videoId: String?,
    @SerializedName("itemType")
    val type: String?,
    @SerializedName("assetExternalId")
    val assetExternalId: String?,
    @SerializedName("responseElementType")
    val responseElementType: String?,
    @SerializedName("attachment")
    val attachment: Attachment?,
    @SerializedName("assetId")
    val assetId: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("prName")
    val prName: String?,
    @SerializedName("videoExternalId")
    val videoExternalId: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("isAdult")
    val isAdult: Boolean?
) {
    /**
     * Null fields never throw here. Strings default to "", except status, which stays nullable.
     * assetVodType is SVOD only for template "svod_service"; anything else, null included, gives
     * TVOD.
     */
    fun toDomain(): IAsset {
        val tvShowTitle: String = name ?: ""
        val actualId = ""
        val seriesNodeId = ""
        val seriesRefId = id ?: ""
        // A missing prLevel falls back to NOT_RATED, not to 0.
        val contentRatingLevel = prLevel ?: ParentalRatingLevels.NOT_RATED.value
        val assetStatus = AssetStatus.GUEST

        // Case-sensitive match: only "Package" and "SvodPackage" give "PACKAGE". Any other value,
        // including null, gives "VOD".
        val assetType = if(type == "Package" || type == "SvodPackage") "PACKAGE" else "VOD"
        val elementType: String =  responseElementType ?: ""

        // A vertical image is set only when the attachment id is exactly "VerticalImage" and it
        // has a value. The URL is requested at 220x330. Otherwise the field is "".
        val imageResources = ImageResources(
            verticalImage = if (attachment?.id == "VerticalImage") attachment.value?.let { ImageResolutionConstants.getImageUrl(it, 220, 330) } ?: "" else ""
        )

        // Building the VodInfo object
        val vi = VodInfo(
            assetTitle = "",
            assetSeasons = emptyList(),
            assetSeasonsCount = 0,
            assetEpisodesCount = 0,
            assetSeasonTitle = "",
            assetSeasonEpisodeId = "",
            assetSeasonId = type ?: "",
            assetStatus = "",
            runTime = 0,
            assetType = 0,
            assetId = assetId ?: "",
            responseElementType = responseElementType ?: "",
            assetSeasonEpisodeNumber = "",
            name = responseElementType ?: "",
            assetSeasonEpNumber = 0L,
            startTimestamp = 0L,
            assetSeasonEpNum = 0,
            subscriptions = emptyList(),
            credits = 0,
            assetName = name ?: "",
            assetVodType = if(template == "svod_service") VodType.SVOD else VodType.TVOD,
            videoId = videoId ?: ""
        )

        // A null assetExternalId becomes the text "null" through toString(), not "". videoPrLevel
        // is always -1 and videoIsAdult always false; the ticket's prLevel and isAdult reach the
        // asset only through tvShowContentRatingLevel and adult.
        return AssetVod(
            tvShowTitle = tvShowTitle,
            actualName = "",
            actualId = actualId,
            tvShowSeriesNodeId = seriesNodeId,
            tvShowSeriesRefId = seriesRefId,
            tvShowContentRatingLevel = contentRatingLevel,
            tvShowStatus = assetStatus,
            tvShowType = assetType,
            tvShowElementType = elementType,
            tvShowImages = imageResources,
            vodInfo = vi,
            videoValue = "",
            videoExternalId = videoExternalId ?: "",
            videoAttachmentId = "0",
            videoPrName = prName ?: "",
            videoIsAdult = false,
            videoAttachmentsTotal = 0,
            videoPrLevel = -1,
            videoName = name ?: "",
            videoSubscriptionIds = emptyList(),
            buttonPressed = InfoPageButtonType.WATCH_NOW,
            videoAssetExternalId = assetExternalId.toString(),
            videoAttachmentValue = "",
            videoAttachmentTitle = "",
            subscriptions = emptyList(),
            contentProviders = emptyList(),
            isKid = emptyList(),
            content = emptyList(),
            response = emptyList(),
            adult = isAdult ?: false,
            status = status
        )
    }
}
