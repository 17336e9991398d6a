package com.galnevex.network.mediakind.domain.asset

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.MediaFiles
import com.galnevex.common.domain.channel.VodInfo
import com.galnevex.common.domain.home.menu.ChannelData
import com.galnevex.common.domain.images.ImageParser
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.network.mediakind.domain.model.Extrafield

/**
 * Field names follow the JSON keys, except liveChannelId, which is read from "channelId".
 */
data class TVShowSerieResponse(
    val attachments: List<Attachment>?,
    val contentProviderExternalId: String,
    val contentProviderName: String,
    val contributors: List<Contributors>?,
    val countries: List<Country>,
    val description: String?,
    val externalId: String,
    val extrafields: List<Extrafield>?,
    val genres: List<Genre>,
    val isMiniSeries: Boolean,
    val name: String,
    val numberOfSeasons: Int,
    val parentalAdvisories: String,
    val prLevel: Int?,
    val prName: String,
    val responseElementType: String,
    val seriesCategoryInfoList: List<SeriesCategoryInfo>?,
    val shortDescription: String,
    val shortName: String,
    val studio: String?,
    val year: String,
    val mediaFiles: List<MediaFiles>?,
    @SerializedName("channelId") val liveChannelId: String? = null) {

    fun toIAsset(client: Client): IAsset = AbstractMediaElement.mapAbstractMediaElementToIAsset(toDomain(client))

    fun toDomain(client: Client): AbstractMediaElement {
        // Gson may leave non-null fields unset, hence the null-safe access below
        val name = this.name ?: ""
        val title = this.name ?: ""
        // Takes the first series category that has an attachment with id "preview", then that
        // attachment's assetId. This is null when no category has one.
        val categoryIdSeason = seriesCategoryInfoList?.firstOrNull { categoryInfo ->
            categoryInfo.attachments.any { it.id == "preview" }
        }?.attachments?.find { it.id == "preview" }?.assetId

        val imageParser = ImageParser("VOD")

        // Builds a list of lists: the top-level attachments (which may be null) come first, then
        // each category's attachments in order.
        val images = imageParser.getImageResources(client, mutableListOf(attachments) + (seriesCategoryInfoList?.map { it.attachments } ?: emptyList()))

        // A null prLevel becomes the NOT_RATED level value.
        val parentalRating = this.prLevel ?: ParentalRatingLevels.NOT_RATED.value
        val assetStatus = AssetStatus.GUEST
        val channelData = ChannelData()
        val category = this.genres?.firstOrNull()?.name ?: ""
        // Keeps only contributors whose role is exactly "Actor" and joins their names with a
        // space, so "Ana" and "Ruiz" become "Ana Ruiz".
        val actors = this.contributors
            ?.filter { it.role == "Actor" }
            ?.map { "${it.firstName} ${it.lastName}" } ?: emptyList()

        // Directors are built the same way and are passed to VodInfo as creators.
        val director = this.contributors
            ?.filter { it.role == "Director" }
            ?.map { "${it.firstName} ${it.lastName}" } ?: emptyList()

        // A year of "2019" gives 2019, while a non-numeric or null year gives 0.
        val releaseYear = this.year?.toIntOrNull() ?: 0

        val vodInfo = VodInfo(synopsis = this.description ?: "", cast = actors, year = releaseYear, genre = category, seriesId = this.externalId ?: "", creators = director)
        val country = this.countries?.firstOrNull()?.name ?: ""
        val subtitles = getSubtitles()
        val audios = getLanguages()
        // Both ids take externalId, and the preview's asset id is the preview id. The element type is
        // always "VOD", whatever responseElementType holds.
        val channel = AbstractMediaElement(id = this.externalId,
            originalId = this.externalId,
            title = title,
            url = "",
            trailerId = "",
            previewId = categoryIdSeason,
            imageResources = images,
            currentEvent = null,
            events = emptyList(),
            prLevel = parentalRating,
            prName = this.prName,
            assetStatus = assetStatus,
            typeAsset = "VOD",
            startOverUrl = "",
            catchUpUrl = "",
            startOverWindow = 0,
            duration = 0,
            vodInfo = vodInfo,
            channelData = channelData,
            country = country,
            subtitles = subtitles,
            languages = audios,
            liveChannelId = this.liveChannelId)

        // The subtype is set after construction, since it is not passed to the constructor.
        channel.subtype = "season"

        return channel

    }

    /**
     * Subtitle languages come only from the first media file, and entries with a null language are
     * dropped.
     */
    private fun getSubtitles() = if(this.mediaFiles.isNullOrEmpty()){
        emptyList<String>()
    }else{
        this.mediaFiles.first().subtitles?.mapNotNull { it.language} ?: emptyList()
    }

    /**
     * Dubbing languages, also from the first media file only, become the element's languages.
     */
    private fun getLanguages() = if(this.mediaFiles.isNullOrEmpty()){
        emptyList<String>()
    }else{
        this.mediaFiles.first().dubbing?.mapNotNull { it.language} ?: emptyList()
    }
}
