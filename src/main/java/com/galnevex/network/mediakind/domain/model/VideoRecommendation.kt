package com.galnevex.network.mediakind.domain.model

import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ImageResolutionConstants
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.VodInfo
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.home.menu.ChannelData
import com.galnevex.common.domain.images.ImageParser
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.media.HeaderTemplate
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.common.domain.subscription.Attachment

/**
 * Every field is nullable, so any part of an entry may be missing and each use supplies its own
 * fallback.
 */
data class VideoRecommendation(
    val id: String?,
    val externalContentId: String?,
    val name: String?,
    val images: List<Attachment>?,
    val seriesImages: List<Attachment>?,
    val rating: Float?,
    val ratersCount: Int?,
    val profileRating: Int?,
    val externalRating: Float?,
    val type: String?,
    val prName: String?,
    val prLevel: Int?,
    val availabilities: List<Availability>?,
    val genres: List<Genre>?,
    val contentType: String?,
    val externalSeasonId : String?,
    val seasonName : String?,
    val externalSeriesId : String?,
    val seriesName : String?,
    val sourceChannelId : String?,
    ) {
    fun toDomain(index: Int, client: Client): AbstractMediaElement {
        // If seriesName is null or empty, this is externalContentId; otherwise it is
        // externalSeriesId. This local value shadows the id property, which is still passed as
        // this.id below.
        val id = (if ((seriesName.isNullOrEmpty())) externalContentId else externalSeriesId)
        // For example, seriesName "Foo" and name "Pilot" give "Foo - Pilot". Without a series
        // name, the plain name is used, or "" if it is null.
        val name = (if ((seriesName.isNullOrEmpty())) this.name else "${seriesName} - ${this.name}") ?: ""
        // A null chosen id becomes "", so externalAssetId is never null.
        val epgProgramID = id ?: ""
        val headerTemplate = HeaderTemplate.NONE
        // Only the first element (index 0) is marked first.
        val isPWhite = index == 0
        // Values the recommendation lacks are filled with empty strings, empty lists or default
        // objects. assetStatus is always GUEST.
        return AbstractMediaElement(
            id = this.id,
            originalId = (if ((seriesName.isNullOrEmpty())) externalContentId else externalSeriesId), //ID TO HIT SERIES
            title = name,
            url = "",
            trailerId = "",
            previewId = "",
            headerTemplate = headerTemplate,
            itemPosition = index,
            isFirstElement = isPWhite,
            imageResources = getImageResources(client, getTypeHelper()),
            currentEvent = null,
            events = emptyList(),
            prLevel = prLevel ?: ParentalRatingLevels.NOT_RATED.value,
            prName = prName,
            assetStatus = AssetStatus.GUEST,
            typeAsset = getTypeHelper(), //This is something we use for reading type.
            startOverUrl = "",
            catchUpUrl = "",
            startOverWindow = 0,
            vodInfo = VodInfo(),
            liveInfo = LiveInfo(),
            channelData = ChannelData(""),
            blockElementType = BlockElementTypes.LIST,
            externalAssetId = epgProgramID,
        )
    }

    fun toDomainAsset(index: Int, client: Client): IAsset {
        val abstractMediaElement = toDomain(index, client)
        return AbstractMediaElement.mapAbstractMediaElementToIAsset(abstractMediaElement)
    }


    private fun getTypeHelper(): String {
        // Both "Season" and "Program" map to "season". Any other value, including null, maps to
        // "VOD". For example, "Movie" gives "VOD".
        return when (contentType) {
            "Season" -> "season"
            "Series" -> "series"
            "Program" -> "season"
            else -> "VOD"
        }
    }

    /**
     * Both image lists go to the parser, with the entry's own images first and the series images
     * second.
     */
    private fun getImageResources(client: Client, type : String): ImageResources {
        val imageParser = ImageParser(type = type)
        return imageParser.getImageResources(client,listOf(images, seriesImages))
    }


}
