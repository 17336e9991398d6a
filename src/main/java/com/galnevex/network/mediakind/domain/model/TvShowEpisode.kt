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

        // The element's description and genres stay empty; the episode description is carried only
        // in vodInfo. A null prLevel maps to the not-rated level.
        val media = AbstractMediaElement(
            id = this.assetExternalId,
            title = this.name,
            description = "",
            imageResources = this.getImageResources(client, "VOD"),
            genres = listOf(),
            prLevel = this.prLevel?.toInt() ?: ParentalRatingLevels.NOT_RATED.value,
            prName = this.prName,
        ).also {
            it.subtype = "EPISODE"
            it.assetStatus = AssetStatus.GUEST
            it.channelId = ""
            it.channelIcon = ChannelData()
            // Season, episode and year strings that don't parse as integers, or are null, become
            // 0, so "3" gives 3 but "S3" gives 0. Each chapter time is the position of the first
            // chapter whose name matches case-insensitively, or "" when there is none or chapters
            // is null.
            val vodInfo: VodInfo = VodInfo(
                seriesId = this.tvShowReference.seriesExternalId,
                seasonNumber = this.tvShowReference.seasonNumber?.toIntOrNull() ?: 0,
                episodeNumber = this.tvShowReference.episodeNumber?.toIntOrNull() ?: 0,
                description = this.description ?: "",
                year = this.year?.toIntOrNull() ?: 0,
                str_introStartTime = chapters?.firstOrNull { it.name.equals("start_credits", ignoreCase = true) }?.position
                    ?: "",
                str_chapterIntroTimeLine = Pair(
                    chapters?.firstOrNull { it.name.equals("start_intro", ignoreCase = true) }?.position
                        ?: "",
                    chapters?.firstOrNull { it.name.equals("stop_intro", ignoreCase = true) }?.position
                        ?: ""
                ),
                recordingStartTime = startDate ?: 0L,
                recordingEndTime = endDate ?: 0L,
                seriesName = tvShowReference.seriesName,
                duration = this.duration,
            )
            it.vodInfo = vodInfo
            it.mediaElementDuration = duration
            it.assetExternalId = this.assetExternalId
            // These repeat the intro and credits values put in vodInfo above; change both together
            // so they stay equal.
            it.str_introStartTime =
                chapters?.firstOrNull { it.name.equals("start_credits", ignoreCase = true) }?.position ?: ""
            it.str_chapterIntroTimeLine = Pair(
                chapters?.firstOrNull { it.name.equals("start_intro", ignoreCase = true) }?.position
                    ?: "",
                chapters?.firstOrNull { it.name.equals("stop_intro", ignoreCase = true) }?.position
                    ?: ""
            )
            it.isPlayable = isPlayable
            // The episode's channelId is exposed here, while the element's own channelId is set to
            // "".
            it.mediaClashExternalId = channelId
        }

        return media
    }
}
