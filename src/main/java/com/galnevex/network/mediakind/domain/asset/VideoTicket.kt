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
 * Every property is nullable, so a missing JSON key leaves null rather than failing
 * deserialization. The JSON key "itemType" is read into the property named type.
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
     * The VOD type is SVOD only for template "svod_service"; anything else, null included, gives
     * TVOD.
     */
    fun toDomain(): IAsset {
        val tvShowTitle: String = name ?: ""
        val actualId = ""
        val seriesNodeId = ""
        // The asset id comes from the ticket's id, not from assetId or videoId.
        val seriesRefId = id ?: ""
        val contentRatingLevel = prLevel ?: ParentalRatingLevels.NOT_RATED.value
        // Every asset built here is GUEST, whatever the ticket's status; that status is carried
        // separately as ticketStatus.
        val assetStatus = AssetStatus.GUEST

        // The match is exact and case-sensitive. "SvodPackage" gives "PACKAGE", while "package" or
        // null gives "VOD".
        val assetType = if(type == "Package" || type == "SvodPackage") "PACKAGE" else "VOD"
        val elementType: String =  responseElementType ?: ""

        // A poster URL is set only when the attachment id is exactly "VerticalImage" and its value
        // is non-null. That value goes through getImageUrl(220, 330) from
        // ImageResolutionConstants. Any other id, a null attachment or a null value yields "".
        val imageResources = ImageResources(
            posterVerticalImage = if (attachment?.id == "VerticalImage") attachment.value?.let { ImageResolutionConstants.run { it.getImageUrl(220, 330) } } ?: "" else ""
        )

        // Building the VodInfo object
        val vi = VodInfo(
            vodType = if(template == "svod_service") VodType.SVOD else VodType.TVOD
        )

        // A null assetExternalId becomes the text "null" through toString(), not "". The ticket's
        // prLevel and isAdult reach the asset as its level and adult flag.
        return AssetVod(
            title = tvShowTitle,
            url = "",
            trailerId = "",
            previewId = "",
            id = seriesRefId,
            prLevel = contentRatingLevel,
            assetStatus = assetStatus,
            typeAsset = assetType,
            subtype = elementType,
            imageResources = imageResources,
            vodInfo = vi,
            externalId = videoExternalId ?: "",
            prName = prName ?: "",
            infoPageButtonType = InfoPageButtonType.WATCH_NOW,
            assetExternalId = assetExternalId.toString(),
            isAdult = isAdult ?: false,
            ticketStatus = status,
            videoId = videoId ?: ""
        )
    }
}
