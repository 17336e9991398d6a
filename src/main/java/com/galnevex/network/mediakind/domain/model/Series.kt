package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.AbstractItem
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.VodInfo
import com.galnevex.common.domain.images.ImageParser
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.network.mediakind.domain.asset.TvShowReference
import com.galnevex.network.mediakind.domain.asset.TvShowSeries
import com.galnevex.network.mediakind.domain.asset.UniqueVideo

data class Series(
    @SerializedName("url") var url: String? = "",
    @SerializedName("attachments") var attachments: List<Attachment>?,
    @SerializedName("id") override var id: String?,
    @SerializedName("externalId") var externalId: String?,
    @SerializedName("prLevel") var prLevel: Int?,
    @SerializedName("prName") var prName: String?,
    @SerializedName("assetExternalId") var assetExternalId: String? = null,
    @SerializedName("name") var title: String?,
    @SerializedName("responseElementType") var responseElementType: String?,
    @SerializedName("contentType") var contentType: String?,
    @SerializedName("tvShowSeries") var tvShowSeries: TvShowSeries?,
    @SerializedName("seasonNumber") var seasonNumber: Int?,
    @SerializedName("seriesExternalId") var seriesExternalId: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("uniqueVideos") val uniqueVideos: List<UniqueVideo>?,
    @SerializedName("tvShowReference") val tvShowReference: TvShowReference?,
    @SerializedName("year") val year: String?,
    @SerializedName("duration") val duration: Int?
) : AbstractItem() {

    /* Maps this season to a VOD asset of type "season" */
    fun toDomain(client: Client): IAsset {
        // The id takes the first non-null ID in this order: show, first unique video,
        // seriesExternalId, externalId, id, assetExternalId. It falls back to "" and is never
        // null. The external id, unlike the id, can still be null.
        return AssetVod(
            title = title ?: "",
            url = url ?: "",
            trailerId = attachments?.firstOrNull { poster ->
                poster.id.equals("asset_t", true)
            }?.assetId
                ?: "",
            previewId = "",
            id = tvShowSeries?.externalId ?: uniqueVideos?.firstOrNull()?.externalId ?: seriesExternalId ?: externalId ?: id ?: assetExternalId ?: "",
            prLevel = prLevel ?: ParentalRatingLevels.NOT_RATED.value,
            assetStatus = AssetStatus.GUEST,
            typeAsset = "VOD",
            subtype = "season",
            imageResources = getImageResources(client, "season"),
            vodInfo = VodInfo(
                synopsis = description ?: tvShowSeries?.description ?: "",
                creators = tvShowSeries?.contributors?.map {
                    "${it.firstName} ${it.lastName}"
                } ?: emptyList(),
                year = tvShowSeries?.year?.toIntOrNull() ?: year?.toIntOrNull() ?: 0,
                rating = prLevel ?: ParentalRatingLevels.NOT_RATED.value,
                genre = tvShowSeries?.genres?.firstOrNull()?.name ?: "",
                subgenre = tvShowSeries?.genres?.elementAtOrNull(1)?.name ?: "",
                season = tvShowReference?.seasonNumber?.toInt() ?: tvShowSeries?.numberOfSeasons ?: seasonNumber
                ?: 0,
                episode = tvShowReference?.episodeNumber?.toInt() ?: 0,
                internalId = externalId ?: uniqueVideos?.firstOrNull()?.externalId ?: "",
                seriesId = externalId ?: "",
                // The season's own id: the series' info page asks for its episodes by it (originAsset).
                origin = externalId ?: "",
                duration = duration ?: 0,
                tvShowName = tvShowReference?.seriesName ?: ""
            ),
            externalId = tvShowSeries?.externalId ?: externalId,
            originalId = externalId,
            prName = prName ?: tvShowSeries?.prName,
            assetExternalId = this.assetExternalId ?: "",
        )
    }

    // Images come from the season's own attachments and from those of its show
    private fun getImageResources(client: Client, assetType: String): ImageResources {
        val parser = ImageParser(assetType)
        // The season's attachments come first and the show's second, and either entry can be null,
        // as in listOf(attachments, null) for a season without tvShowSeries.
        return parser.getImageResources(client, listOf(attachments, tvShowSeries?.attachments))
    }
}
