package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ParentalFactoryObject
import com.galnevex.common.domain.channel.ActiveServices
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetProgramVod
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.VodInfo
import com.galnevex.common.domain.channel.VodType
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.media.InfoPageButtonType
import com.galnevex.common.domain.settings.ParentalRatingLevels

data class UnifiedListResponse(
    @SerializedName("metadata") val metadata: Metadata,
    @SerializedName("response") val response: List<CatalogueItem>
) {
    /**
     * Returns a list the same size as response, so an empty response gives an empty list. Any type
     * string no named branch matches, null included, falls to the else branch, so unknown kinds
     * still become VOD or MORE assets and are never dropped.
     */
    fun toDomain(client: Client): List<IAsset> {
        return response.map { item ->
            when (item.getType()) {
                "LIVE_CATCHUP" -> {
                    // Takes the first extrafield whose name, after trimming and ignoring case,
                    // equals channelID, so " ChannelId " also matches. A missing list, name or
                    // value leaves the channel id empty.
                    val channelId =
                        item.extrafields?.firstOrNull { it.name?.trim().equals("channelID", ignoreCase = true) }?.value ?: ""
                    // The program id is found with the same trimmed, case-insensitive rule and
                    // becomes the asset's id.
                    val programId =
                        item.extrafields?.firstOrNull { it.name?.trim().equals("programID", ignoreCase = true) }?.value ?: ""
                    // Parental level precedence is the item's own prLevel, then the season's text
                    // prLevel parsed to Int, then the show's prLevel, then NOT_RATED. For example,
                    // a null item level with season "12" gives 12, while season "PG" fails
                    // toIntOrNull and falls through to the show. Every branch below repeats this
                    // chain.
                    val prLevel: Int =
                        item.prLevel ?: item.tvShowSeason?.prLevel?.toIntOrNull() ?: item.tvShow?.prLevel ?: ParentalRatingLevels.NOT_RATED.value

                    AssetProgramVod(
                        channelId = channelId,
                        id = programId,
                        prLevel = prLevel
                    )
                }
                "SUBSCRIPTION" -> {
                    // The title is passed through as-is and may be null.
                    val title = item.name
                    // The catalogue id is used directly here, with an empty string when it is
                    // absent.
                    val id = item.id ?: ""
                    val prLevel = (item.prLevel
                        ?: item.tvShowSeason?.prLevel?.toIntOrNull()
                        ?: item.tvShow?.prLevel
                        ?: ParentalRatingLevels.NOT_RATED.value)
                    // The GUEST status is passed as assetStatus. The item id itself goes to id.
                    val assetStatus = AssetStatus.GUEST
                    val contentType = item.contentType ?: ""
                    // Image resources are the only part of the result that depends on the client.
                    val imageResources = item.getImageResources(client)
                    val PRLevel = item.prLevel
                        ?: item.tvShowSeason?.prLevel?.toIntOrNull()
                        ?: item.tvShow?.prLevel
                        ?: ParentalRatingLevels.NOT_RATED.value
                    val type = item.getType()
                    val resourceId = item.id ?: ""
                    val externalId = item.contentType ?: ""
                    val subtype = item.contentType ?: ""
                    val name = item.name ?: ""
                    // Only the exact template "svod_service" gives SVOD; any other template, null
                    // included, is treated as TVOD.
                    val vodType = if (item.template == "svod_service") VodType.SVOD else VodType.TVOD

                    // The asset has empty url, trailer and preview ids. Its vodInfo carries the
                    // matched type string and vodType, with no synopsis, cast or year.
                    AssetVod(
                        title = title,
                        url = "",
                        trailerId = "",
                        previewId = "",
                        id = id,
                        prLevel = prLevel,
                        assetStatus = assetStatus,
                        typeAsset = "SUBSCRIPTION",
                        subtype = contentType,
                        imageResources = imageResources,
                        vodInfo = VodInfo(
                            synopsis = "",
                            cast = emptyList(),
                            year = 0,
                            type = type ?: "",
                            vodType = vodType
                        ),
                    )
                }
                "TV_SHOW" -> {
                    val title = item.name
                    // Series assets are keyed by the season's seriesExternalId first, then the
                    // item's externalId, and fall back to an empty id.
                    val id = item.tvShowSeason?.seriesExternalId
                            ?: item.externalId
                            ?: ""
                    val prLevel = item.prLevel ?: item.tvShowSeason?.prLevel?.toIntOrNull() ?: item.tvShow?.prLevel ?: ParentalRatingLevels.NOT_RATED.value
                    val assetStatus = AssetStatus.GUEST
                    val imageResources = item.getImageResources(client)
                    // The season description wins over the show description; with neither, the
                    // synopsis is empty.
                    val description =
                        item.tvShowSeason?.description
                                ?: item.tvShow?.description
                                ?: ""
                    // Each year is parsed separately, so a season "2019" gives 2019, while a
                    // non-numeric season year falls back to the show's year and then to 0.
                    val year = item.tvShowSeason?.year?.toIntOrNull() ?: item.tvShow?.year?.toIntOrNull() ?: 0
                    val PRLevel = ParentalFactoryObject.parentalFactoryCreator.definePRLevel(
                        item.tvShowSeason?.prLevel
                                ?: item.tvShow?.prLevel.toString()
                    ).value
                    // Each contributor becomes first and last name joined by one space. A missing
                    // show or contributor list gives an empty cast.
                    val contributors = item.tvShow?.contributors?.map {
                        it.firstName + " " + it.lastName
                    } ?: emptyList()
                    val director =
                        item.tvShow?.genre?.firstOrNull()?.name ?: ""
                    val country =
                        item.tvShow?.genre?.firstOrNull()?.name ?: ""
                    // The season's seriesExternalId is preferred; otherwise the show's externalId
                    // is used as text for originalId.
                    val listId = item.tvShowSeason?.seriesExternalId ?: item.tvShow?.externalId.toString()
                    // The rating name is taken from the season, then the show, then the item, and
                    // may stay null.
                    val prName = item.tvShowSeason?.prName
                            ?: item.tvShow?.prName
                            ?: item.prName

                    // Series id precedence is item seriesId, season seriesExternalId, show
                    // externalId, then assetExternalId. ifNullOrEmptyDefault is given externalId,
                    // or the id's text, as its default.
                    val tvShowSeriesId =
                        item.seriesId
                                ?: item.tvShowSeason?.seriesExternalId
                                ?: item.tvShow?.externalId
                                ?: item.assetExternalId.ifNullOrEmptyDefault(
                                    item.externalId ?: item.id.toString()
                                )
                    // Keeps extrafields whose name contains "label" (case-sensitive) and sorts
                    // them by name before taking their values. Sorting is by text, so names
                    // label_2, label_10, label_1 come out as label_1, label_10, label_2.
                    val labels = item.extrafields
                        ?.filter { it.name?.contains("label") == true }
                        ?.sortedBy { it.name }
                        ?.map { it.value.toString() } ?: emptyList()
                    val typeAsset = "VOD"
                    // ☑️ Construct the Asset
                    AssetVod(
                        title = title,
                        url = "",
                        trailerId = "",
                        previewId = "",
                        id = id,
                        prLevel = prLevel,
                        assetStatus = assetStatus,
                        typeAsset = typeAsset,
                        subtype = "series",
                        imageResources = imageResources,
                        vodInfo = VodInfo(
                            synopsis = description,
                            cast = contributors,
                            year = year,
                        ),
                        originalId = listId,
                        prName = prName,
                        assetExternalId = tvShowSeriesId,
                        boxBadgeTagsList = labels,
                    )
                }
                "PACKAGE" -> {
                    // PACKAGE builds the same fields as SUBSCRIPTION; the difference is the two
                    // paging fields passed at the end.
                    val title = item.name
                    val id = item.id ?: ""
                    val prLevel = (item.prLevel
                        ?: item.tvShowSeason?.prLevel?.toIntOrNull()
                        ?: item.tvShow?.prLevel
                        ?: ParentalRatingLevels.NOT_RATED.value)
                    val assetStatus = AssetStatus.GUEST
                    val contentType = item.contentType ?: ""
                    val imageResources = item.getImageResources(client)
                    val PRLevel = item.prLevel
                            ?: item.tvShowSeason?.prLevel?.toIntOrNull()
                            ?: item.tvShow?.prLevel
                            ?: ParentalRatingLevels.NOT_RATED.value
                    val type = item.getType()
                    val resourceId = item.id ?: ""
                    val externalId = item.contentType ?: ""
                    val subtype = item.contentType ?: ""
                    val name = item.name ?: ""
                    // Same SVOD rule as above: only "svod_service" yields SVOD.
                    val vodType = if (item.template == "svod_service") VodType.SVOD else VodType.TVOD
                    // hasSubcategories and filterId are passed straight through to the asset
                    // without defaults.
                    val hasSubcategories = item.hasSubcategories
                    val filterId = item.filterId

                    // The typeAsset is fixed to PACKAGE and the subtype comes from contentType, or
                    // is empty.
                    AssetVod(
                        title = title,
                        url = "",
                        trailerId = "",
                        previewId = "",
                        id = id,
                        prLevel = prLevel,
                        assetStatus = assetStatus,
                        typeAsset = "PACKAGE",
                        subtype = contentType,
                        imageResources = imageResources,
                        vodInfo = VodInfo(
                            synopsis = "",
                            cast = emptyList(),
                            year = 0,
                            type = type ?: "",
                            vodType = vodType
                        ),
                        hasSubcategories = hasSubcategories,
                        filterId = filterId,
                    )
                }
                "APP" -> {
                    val title = item.name
                    // App entries use the season's seriesExternalId when present, otherwise the
                    // item id converted to text.
                    val id = item.tvShowSeason?.seriesExternalId
                        ?: item.id.toString()
                    val prLevel = item.prLevel
                        ?: item.tvShowSeason?.prLevel?.toIntOrNull()
                        ?: item.tvShow?.prLevel
                        ?: ParentalRatingLevels.NOT_RATED.value
                    val assetStatus = AssetStatus.GUEST
                    val imageResources = item.getImageResources(client)
                    val prName = item.tvShowSeason?.prName
                        ?: item.tvShow?.prName
                        ?: item.prName
                    // A default VodInfo is used, so app assets carry no synopsis, cast or series
                    // id from the item.
                    val vodInfo = VodInfo()
                    // Unlike TV_SHOW, this chain skips the item's seriesId and the show's
                    // externalId.
                    val tvShowSeriesId =
                        item.tvShowSeason?.seriesExternalId
                            ?: item.assetExternalId.ifNullOrEmptyDefault(
                                item.externalId ?: item.id.toString()
                            )
                    // originalId prefers the season's seriesExternalId, otherwise uses the item's
                    // externalId as text.
                    val listId = item.tvShowSeason?.seriesExternalId
                        ?: item.externalId.toString()
                    val labels = item.extrafields
                        ?.filter { it.name?.contains("label") == true }
                        ?.sortedBy { it.name }
                        ?.map { it.value.toString() } ?: emptyList()
                    // App entries are shown as VOD assets with the fixed subtype "asset".
                    AssetVod(
                        title = title,
                        url = "",
                        trailerId = "",
                        previewId = "",
                        id = id,
                        prLevel = prLevel,
                        assetStatus = assetStatus,
                        typeAsset = "VOD",
                        subtype = "asset",
                        imageResources = imageResources,
                        vodInfo = vodInfo,
                        originalId = listId,
                        prName = prName,
                        assetExternalId = tvShowSeriesId,
                        boxBadgeTagsList = labels,
                    )
                }
                "LIVE" -> {
                    val title = item.name
                    val imageResources = item.getImageResources(client)
                    // The live id is passed through as-is and may be null, unlike most other
                    // branches that default to an empty string.
                    val id = item.id
                    val prLevel = item.prLevel
                        ?: item.tvShowSeason?.prLevel?.toIntOrNull()
                        ?: item.tvShow?.prLevel
                        ?: ParentalRatingLevels.NOT_RATED.value
                    val assetStatus = AssetStatus.GUEST
                    val typeAsset = "LIVE"
                    val subtype = ""
                    // The infoPageButtonType parameter receives InfoPageButtonType.WATCH_NOW
                    // rather than a value from the item.
                    val infoPageButtonType = InfoPageButtonType.WATCH_NOW
                    // The channel is identified by the item's externalId, not by a channelID
                    // extrafield as in LIVE_CATCHUP.
                    val channelId = item.externalId ?: ""
                    // A fresh ActiveServices is created for each channel; nothing from the item
                    // fills it.
                    val activeServicesList = ActiveServices()
                    // The live asset starts with no events, empty start-over and catch-up URLs,
                    // and a zero start-over window.
                    AssetLive(
                        title = title,
                        url = "",
                        trailerId = "",
                        previewId = "",
                        imageResources = imageResources,
                        id = id,
                        events = emptyList(),
                        prLevel = prLevel,
                        assetStatus = assetStatus,
                        typeAsset = typeAsset,
                        subtype = subtype,
                        startOverUrl = "",
                        catchUpUrl = "",
                        startOverWindow = 0,
                        infoPageButtonType = infoPageButtonType,
                        channelId = channelId,
                        activeServicesList = activeServicesList,
                    )
                }
                "FILTER" -> {
                    val resourceName = item.name
                    // The external id is used as the filter's id and may be null. The
                    // empty-string default is applied only to assetExternalId below.
                    val externalId = item.externalId
                    val prLevel = item.prLevel
                            ?: item.tvShowSeason?.prLevel?.toIntOrNull()
                            ?: item.tvShow?.prLevel
                            ?: ParentalRatingLevels.NOT_RATED.value
                    val assetStatus = AssetStatus.GUEST
                    val imageResources = item.getImageResources(client)
                    // The filter's externalId serves as both id and assetExternalId.
                    val assetExternalId = item.externalId ?: ""
                    // No vodInfo is passed, so the filter asset gets the constructor's default for
                    // that parameter.
                    AssetVod(
                        title = resourceName,
                        url = "",
                        trailerId = "",
                        previewId = "",
                        id = externalId,
                        prLevel = prLevel,
                        assetStatus = assetStatus,
                        typeAsset = "FILTER",
                        subtype = "FILTER",
                        imageResources = imageResources,
                        assetExternalId = assetExternalId
                    )
                }
                else -> {
                    val title = item.name
                    val deepLink =
                        item.extrafields
                            ?.firstOrNull { it.name == "deep_Link" }
                            ?.value
                            ?: ""
                    // The id is the season's seriesExternalId when present, otherwise the raw item
                    // id.
                    val id = item.tvShowSeason?.seriesExternalId ?: item.id
                    val prLevel = item.prLevel
                            ?: item.tvShowSeason?.prLevel?.toIntOrNull()
                            ?: item.tvShow?.prLevel
                            ?: ParentalRatingLevels.NOT_RATED.value
                    val assetStatus = AssetStatus.GUEST
                    // Only an extrafield named exactly "type" with value exactly "more" makes the
                    // asset MORE. Any other value, or no such field, gives VOD.
                    val contentType = when {
                        item.extrafields?.firstOrNull { it.name == "type" }?.value == "more" -> "MORE"
                        else -> "VOD"
                    }
                    // The subtype is "series" only when contentType is exactly "TVShow" and
                    // seriesId is non-empty. For example, a TVShow with seriesId "" becomes
                    // "asset".
                    val template = when {
                        item.contentType == "TVShow" && !item.seriesId.isNullOrEmpty() -> "series"
                        else -> "asset"
                    }
                    val imageResources = item.getImageResources(client)
                    // The series id handed to VodInfo uses an empty string as the default.
                    val tvShowSeriesId = item.seriesId.ifNullOrEmptyDefault("")
                    val vodInfo = VodInfo(seriesId = tvShowSeriesId)
                    // originalId follows the same season-then-externalId rule as the APP branch.
                    val listId = item.tvShowSeason?.seriesExternalId
                        ?: item.externalId.toString()
                    val prName = item.tvShowSeason?.prName
                        ?: item.tvShow?.prName
                        ?: item.prName
                    // assetExternalId prefers the season's seriesExternalId. Otherwise
                    // assetExternalId goes through ifNullOrEmptyDefault with externalId, or else
                    // id, as the default.
                    val assetExternalId = item.tvShowSeason?.seriesExternalId
                        ?: item.assetExternalId.ifNullOrEmptyDefault(
                            item.externalId ?: item.id
                        )
                    // Badge labels are built by the same filter-and-sort rule as TV_SHOW, so
                    // label_10 sorts before label_2.
                    val labels = item.extrafields
                        ?.filter { it.name?.contains("label") == true }
                        ?.sortedBy { it.name }
                        ?.map { it.value.toString() } ?: emptyList()
                    // externalId is only passed in this branch, with an empty string when it is
                    // absent.
                    val externalId = item.externalId ?: ""
                    // The typeAsset is VOD or MORE and the subtype is series or asset, as chosen
                    // above.
                    AssetVod(
                        title = title,
                        url = "",
                        trailerId = "",
                        previewId = "",
                        id = id,
                        prLevel = prLevel,
                        assetStatus = assetStatus,
                        typeAsset = contentType,
                        subtype = template,
                        imageResources = imageResources,
                        vodInfo = vodInfo,
                        originalId = listId,
                        prName = prName,
                        assetExternalId = assetExternalId,
                        boxBadgeTagsList = labels,
                        externalId = externalId,
                    )
                }
            }
        }
    }
}
