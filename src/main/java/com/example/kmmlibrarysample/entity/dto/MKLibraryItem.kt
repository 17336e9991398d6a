package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOBookmark
import com.example.kmmlibrarysample.entity.domain.common.VOBookmarkEvent
import com.example.kmmlibrarysample.entity.domain.common.VOBookmarkImage
import com.example.kmmlibrarysample.entity.domain.common.VOParentalRating
import com.example.kmmlibrarysample.entity.domain.common.VOVideoRecommendation
import com.example.kmmlibrarysample.entity.domain.common.VOWishListRecommendation
import com.example.kmmlibrarysample.entity.dto.common.MKBookmark
import com.example.kmmlibrarysample.entity.dto.common.MKPurchaseAction
import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent
import com.example.kmmlibrarysample.helper.Image
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Library item model representing user's saved content.
 * This model combines catalog metadata with user-specific bookmark progress and purchase options.
 */
@Serializable
data class MKLibraryItem(
    /** Identifier for this library item */
    @SerialName("Id") val id: String? = null,
    /** Type of library item */
    @SerialName("ItemType") val itemType: String? = null,
    /** Indicates whether this item is pinned in the library */
    @SerialName("IsPinned") val isPinned: Boolean? = null,
    /** Bookmark information including playback position and runtime */
    @SerialName("Bookmark") val bookmark: MKBookmark? = null,
    /** List of available purchase actions for this item */
    @SerialName("PurchaseActions") val purchaseActions: List<MKPurchaseAction>? = null,
    /** Catalog metadata containing information about the content */
    @SerialName("CatalogInfo") val catalogInfo: MKCatalogInfo? = null,
    /** Scheduling information for the content */
    @SerialName("Schedule") val schedule: MKScheduledEvent? = null,
    /** Indicates if content is restricted based on user's geographic location */
    @SerialName("IsContentRestrictedForGeolocation") val isContentRestrictedForGeolocation: Boolean? = null,
) {
    /**
     * Converts the library item DTO to a domain entity for use in the application layer.
     */
    fun toDomain(): VOWishListRecommendation {
        // The rating table is read from local storage and decoded again on every call, so it
        // reflects whatever was stored most recently.
        val parentalRating = LocalStorageManager().getRatingList()
            ?.let { Json.decodeFromString<VOParentalRating>(it) }
        var rating: Int? = null
        var ratingTitle: String? = null

        // Map parental rating to numeric level and descriptive title
        catalogInfo?.ratings?.forEach {
            // Only ratings in the stored rating system are considered. If several match, the last
            // one wins, because each match overwrites both values.
            if (it.systemFieldName == parentalRating?.ratingSystem) {
                // A rating value missing from the stored list sets both rating and title back to
                // null, even if an earlier entry matched.
                val apiRating =
                    parentalRating?.ratingList?.find { r -> r.prName == it.ratingValue }
                rating = apiRating?.prLevel?.toInt()
                ratingTitle = apiRating?.prName
            }
        }

        // Determine appropriate program ID based on content type
        val programId =
            if (catalogInfo?.showType.orEmpty().contains("TVShow", true)) {
                // "TVShow" is matched case-insensitively anywhere in showType, so such items take
                // the series ID as their id. Everything else uses the universal program ID.
                catalogInfo?.seriesId
            } else {
                catalogInfo?.universalProgramId
            }
        // programId always carries the universal program ID, while id carries the choice made
        // above. The two differ only for TV shows.
        return VOWishListRecommendation(
            id = programId,
            name = catalogInfo?.name,
            images = Image.toDomain(
                itemType = getType(),
                images = catalogInfo?.images,
                imageBucketId = catalogInfo?.imageBucketId,
                id = catalogInfo?.universalProgramId,
                supportedImages = catalogInfo?.supportedImages,
                null,
                showType = catalogInfo?.showType
            ),
            prName = ratingTitle,
            availabilities = purchaseActions?.map { it.toDomain() },
            contentType = catalogInfo?.showType ?: schedule?.showType,
            externalSeasonId = catalogInfo?.seasonId,
            externalSeriesId = catalogInfo?.seriesId,
            seriesName = catalogInfo?.name
        )
    }

    /**
     * Converts the library item DTO to a video recommendation domain entity.
     * Similar to toDomain() but formatted for use in video recommendation contexts.
     */
    fun toRecommendationDomain(): VOVideoRecommendation {
        val parentalRating = LocalStorageManager().getRatingList()
            ?.let { Json.decodeFromString<VOParentalRating>(it) }
        var rating: Int? = null
        var ratingTitle: String? = null

        // Map parental rating to numeric level and descriptive title
        catalogInfo?.ratings?.forEach {
            if (it.systemFieldName == parentalRating?.ratingSystem) {
                val apiRating =
                    parentalRating?.ratingList?.find { r -> r.prName == it.ratingValue }
                rating = apiRating?.prLevel?.toInt()
                ratingTitle = apiRating?.prName
            }
        }

        // Video recommendations use universal program ID
        val programId = catalogInfo?.universalProgramId

        return VOVideoRecommendation(
            id = catalogInfo?.universalProgramId,
            name = catalogInfo?.name,
            images = Image.toDomain(
                itemType = getType(),
                images = catalogInfo?.images,
                imageBucketId = catalogInfo?.imageBucketId ?: "images",
                id = catalogInfo?.universalProgramId,
                supportedImages = catalogInfo?.supportedImages,
                null,
                showType = catalogInfo?.showType
            ),
            type = catalogInfo?.showType,
            prName = ratingTitle,
            contentType = catalogInfo?.showType,
            externalSeasonId = catalogInfo?.seasonId,
            externalSeriesId = catalogInfo?.seriesId
        )
    }

    /**
     * Determines the content type based on catalog and schedule metadata.
     */
    private fun getType(): String {
        // The precedence is episode, then series, then program. Schedule data only fills in when
        // the catalog value is null or empty. For example, a catalog with seriesId "S1" and an
        // episodeNumber of "3" on the schedule yields "episode".
        return if (catalogInfo == null) {
            "program"
        } else {
            val hasEpisodeNumber =
                !catalogInfo.episodeNumber.isNullOrEmpty() || !schedule?.episodeNumber.isNullOrEmpty()
            val hasSeriesNumber =
                !catalogInfo.seriesId.isNullOrEmpty() || !schedule?.seriesId.isNullOrEmpty()

            if (hasEpisodeNumber) "episode" else if (hasSeriesNumber) "series" else "program"
        }
    }

    /**
     * Converts the library item to a Bookmark domain entity for unified playback tracking.
     */
    fun toBookmark(): VOBookmark {
        val bookmarkVideoType = when (catalogInfo?.showType?.lowercase()) {
            "movie" -> "Content"
            "tvshow" -> "Episode"
            else -> null
        }
        // Images are built once and reused for both image lists below, with the bucket falling
        // back to "images" when absent.
        val image = Image.toDomain(
            getType(),
            catalogInfo?.images,
            catalogInfo?.imageBucketId ?: "images",
            catalogInfo?.universalProgramId,
            catalogInfo?.supportedImages,
            null,
            showType = catalogInfo?.showType
        )

        // Library bookmarks are reported with the VOD source type
        val sourceType = "VOD"

        // The catalog runtime takes precedence over the bookmark's runtime. A non-numeric episode
        // number becomes null rather than failing.
        val bookmarkEvent = VOBookmarkEvent(
            type = bookmarkVideoType,
            name = catalogInfo?.name,
            duration = catalogInfo?.runtimeSeconds?.toInt() ?: bookmark?.runtimeSeconds,
            episodeNumber = catalogInfo?.episodeNumber?.toIntOrNull(),
            seasonId = catalogInfo?.seasonId,
            seasonNumber = catalogInfo?.seasonNumber?.toInt(),
            seasonName = catalogInfo?.name,
            seriesId = catalogInfo?.seriesId,
            images = image.map { VOBookmarkImage("", it.name, it.assetName, it.value) },
        )

        // Library items are always reported as "InProgress", with the resume position taken from
        // the bookmark when one exists.
        return VOBookmark(
            content = bookmarkEvent,
            status = "InProgress",
            viewDuration = bookmark?.timeSeconds,
            viewSource = sourceType,
            contentType = bookmarkVideoType
        )
    }
}
