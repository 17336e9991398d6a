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
        // Here this is the type string picked above, and it is reused as assetType,
        // mediaOfferType, category and image type. "VOD" and "season" both build AssetVod and
        // differ only in that string. A null prLevel falls back to NOT_RATED. externalId passes
        // externalContentId as the default for externalSeriesId. Primary genre collects the values
        // of availability properties whose name contains "label", and null availabilities or
        // properties give an empty list.
        if (this == "LIVE")
            // Live assets keep id empty. The favourite id goes to playbackSessionId only when it
            // is numeric, so "42" gives 42 and "abc" gives 0.
            AssetLive(
                name = name,
                id = "",
                imageUrl = "",
                locator = "",
                imageResources = getImageResources(client, this),
                playlistFile = "toParse",
                frameAssets = listOf(),
                prLevel = prLevel ?: ParentalRatingLevels.NOT_RATED.value,
                status = AssetStatus.GUEST,
                assetType = this,
                assetInfoTitle = "",
                assetInfoPrimaryGenre = "",
                totalItems = 0,
                infopageSlug = "0",
                maturityRating = "",
                maturityLevel = 0,
                streamingProtocol = InfoPageButtonType.WATCH_NOW,
                playbackSessionId = id.toIntOrNull() ?: 0,
                channelLogoUrl = "",
                localizationProgress = false,
                externalContentId = externalContentId.orEmpty(),
                startOverSupportProvider = emptyList(),
                activeServices = ActiveServices(),
                isLocked = false
            )
        else AssetVod(name = name,
            assetTitle = "",
            assetSynopsis = "",
            trailerUrl = "",
            id = id,
            prRating = prLevel ?: ParentalRatingLevels.NOT_RATED.value,
            status = AssetStatus.GUEST,
            assetType = this,
            mediaOfferType = this,
            imageResources = getImageResources(client, this),
            assetInfoEpisodeInfo = VodInfo(
                assetType = "",
                audioLanguages = listOf(),
                availabilityType = 0,
                binaryReference = 0,
                bilingul = "",
                brating = "",
                category = this,
                category_prLevel = "",
                contentVersion = 0,
                count = 0,
                discountedAmount = "",
                discountedPricePeriod = "",
                discountedPricePeriodUnits = "",
                discountedPricing = "",
                duration = 0L,
                endtime = 0L,
                entitlementRequest = 0,
                languages = listOf(),
                runtimeMinutes = 0,
                title = name,
                type = VodType.DEFAULT,
                restrictionBand = ""
            ),
            "",
            "",
            "",
            assetInfoTitle = prName .orEmpty(),
            false,
            0,
            -1,
            name,
            listOf(),
            InfoPageButtonType.WATCH_NOW,
            externalId = externalSeriesId.ifNullOrEmptyDefault(
                externalContentId.orEmpty()
            ),
            "",
            "",
            assetInfoDirectors = listOf(),
            assetInfoGuestStars = listOf(),
            assetInfoCategories = listOf(),
            assetInfoMappedGenres = listOf(),
            listOf(),
            false,
            assetInfoPrimaryGenre = availabilities?.flatMap { it.availabilityProperties?.filter { it.name.contains("label") }
                ?.map { it.value } ?: listOf() } ?: listOf())
    }

    /**
     * Both image lists go to the parser with content images before series images, and either list
     * may be null.
     */
    fun getImageResources(client: Client, type: String): ImageResources =
        ImageParser(type).getImageResources(client, listOf(images, seriesImages))

}
