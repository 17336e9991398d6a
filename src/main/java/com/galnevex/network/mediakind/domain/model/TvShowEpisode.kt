package com.galnevex.network.mediakind.domain.model

import com.galnevex.common.domain.Client
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.VodInfo
import com.galnevex.common.domain.home.menu.ChannelData
import com.galnevex.common.domain.images.ImageParser
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.network.mediakind.domain.asset.Chapter
import com.galnevex.network.mediakind.domain.asset.TvShowReference
import com.galnevex.network.mediakind.domain.asset.UniqueVideo

data class TvShowEpisode(
    val assetExternalId: String,
    val attachments: List<Attachment>,
    val categoryExternalId: String,
    val contentProvider: String,
    val contentProviderExternalId: String,
    val description: String?,
    val duration: Int,
    val externalChannelId: String,
    val extrafields: List<Extrafield>,
    val genreEntityList: List<Genre>,
    val genres: List<Int>,
    val name: String,
    val prLevel: Int?,
    val prName: String,
    val responseElementType: String,
    val shortName: String,
    val tvShowReference: TvShowReference,
    val uniqueVideos: List<UniqueVideo>,
    val windowEnd: Long,
    val windowStart: Long,
    val year: String?,
    val chapters: List<Chapter>?,
    val isPlayable: Boolean? = false,
    val channelId: String? = null,
    val startDate: Long? = null,
    val endDate: Long? = null
) {
    private fun getImageResources(client: Client, assetType: String): ImageResources {

        val imageParser: ImageParser = ImageParser(assetType)
        // The parser takes a list of attachment lists, so this episode's attachments are passed as
        // a single entry.
        val urlIbm: List<List<Attachment>?> = listOf(attachments)

        return imageParser.getImageResources(client, urlIbm)


    }

    fun toDomain(
        client: Client
    ): AbstractMediaElement {

        // The episode description is carried in vodInfo. A null prLevel maps to the not-rated
        // level. Season, episode and year strings that don't parse as integers, or are null,
        // become 0, so "3" gives 3 but "S3" gives 0. Each chapter time is the position of the
        // first chapter whose name matches case-insensitively, or "" when there is none or
        // chapters is null.
        val creditsStart = chapters?.firstOrNull { it.name.equals("start_credits", ignoreCase = true) }?.position ?: ""
        val intro = Pair(
            chapters?.firstOrNull { it.name.equals("start_intro", ignoreCase = true) }?.position
                ?: "",
            chapters?.firstOrNull { it.name.equals("stop_intro", ignoreCase = true) }?.position
                ?: ""
        )
        val vodInfo = VodInfo(
            seriesId = this.tvShowReference.seriesExternalId,
            season = this.tvShowReference.seasonNumber?.toIntOrNull() ?: 0,
            episode = this.tvShowReference.episodeNumber?.toIntOrNull() ?: 0,
            synopsis = this.description ?: "",
            year = this.year?.toIntOrNull() ?: 0,
            creditsPosition = creditsStart,
            introPosition = intro,
            eventStart = startDate ?: 0L,
            eventEnd = endDate ?: 0L,
            tvShowName = tvShowReference.seriesName,
            duration = this.duration,
        )
        // The intro and credits values repeat those in vodInfo. The element has no channel of its
        // own; the episode's channelId is its live channel id.
        val media = AbstractMediaElement(
            id = this.assetExternalId,
            title = this.name,
            url = "",
            trailerId = "",
            previewId = "",
            imageResources = this.getImageResources(client, "VOD"),
            currentEvent = null,
            events = listOf(),
            prLevel = this.prLevel?.toInt() ?: ParentalRatingLevels.NOT_RATED.value,
            prName = this.prName,
            assetStatus = AssetStatus.GUEST,
            subtype = "EPISODE",
            startOverUrl = "",
            catchUpUrl = "",
            startOverWindow = 0,
            vodInfo = vodInfo,
            channelData = ChannelData(),
            duration = duration,
            externalAssetId = this.assetExternalId,
            creditsPosition = creditsStart,
            introPosition = intro,
            isPlayable = isPlayable,
            liveChannelId = channelId,
        )

        return media
    }
}
