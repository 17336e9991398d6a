package com.galnevex.network.mediakind.domain.asset

import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ParentalFactoryObject
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.VodInfo
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.home.menu.ChannelData
import com.galnevex.common.domain.images.ImageParser
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.network.mediakind.domain.model.Extrafield

data class TvShowSeason(
    val attachments: List<Attachment>?,
    val contentProviderExternalId: String,
    val contentProviderName: String,
    val contributors: List<Contributors>,
    val description: String,
    val externalId: String,
    val extrafields: List<Extrafield>,
    val genres: List<Genre>,
    val name: String,
    val numberOfEpisodes: String,
    val parentalAdvisories: String,
    val prLevel: String?,
    val prName: String,
    val responseElementType: String,
    val seasonCategoryInfoList: List<SeasonCategoryInfo>?,
    val seasonNumber: Int,
    val seriesExternalId: String,
    val seriesName: String?,
    val shortDescription: String,
    val shortName: String,
    val studio: String,
    val year: String?
) {
    fun toDomain(client: Client): AbstractMediaElement {
        val id = this.externalId
        // seriesName, or "" when it is null, is the fallback passed to ifNullOrEmptyDefault for
        // the season name.
        val title = this.name.ifNullOrEmptyDefault(this.seriesName ?: "")
        val imageResourcesParser = ImageParser("season")
        // Season images plus the images of every category the season belongs to
        val attachmentsImages = mutableListOf(this.attachments) +
            (seasonCategoryInfoList?.map { it.attachments } ?: emptyList())
        // Each entry may be null; with two categories the parser receives three lists, the
        // season's own attachments first.
        val imageResources = imageResourcesParser.getImageResources(client, attachmentsImages)

        val genresList = emptyList<String>()
        // A null prLevel is turned into "" before definePRLevel, and only the resulting value is
        // kept.
        val parentalAdvisory1 = ParentalFactoryObject.parentalFactoryCreator
            .definePRLevel(prLevel.orEmpty()).value
        val parentalAdvisory2 = prName
        // Every season is mapped with GUEST status, whatever the client.
        val assetStatus = AssetStatus.GUEST
        val channelData = ChannelData()
        // The genre is the first genre's name, or "" when the list is empty or that name is null.
        val vodInfo = VodInfo(
            genre = genres?.firstOrNull()?.name.orEmpty(),
            seriesId = seriesExternalId,
            season = seasonNumber)
        // No playback data for a season: empty urls and zero duration.
        return AbstractMediaElement(
            id = id,
            externalAssetId = id,
            title = title,
            url = "",
            trailerId = "",
            previewId = "",
            imageResources = imageResources,
            currentEvent = null,
            events = emptyList(),
            prLevel = parentalAdvisory1,
            prName = parentalAdvisory2,
            assetStatus = assetStatus,
            typeAsset = "season",
            startOverUrl = "",
            catchUpUrl = "",
            startOverWindow = 0,
            duration = 0,
            vodInfo = vodInfo,
            channelData = channelData
        ).apply {
            // subtype is set after construction, because the constructor call here does not take
            // it.
            subtype = "season"
        }
    }
}
