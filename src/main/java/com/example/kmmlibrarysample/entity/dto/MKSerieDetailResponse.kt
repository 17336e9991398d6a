/*
 * Decodes a series detail payload with PascalCase JSON keys and maps it into domain objects for
 * the series and its seasons. Every property is nullable and defaults to null, so a key missing
 * from the payload decodes without error. toSerieDomain combines images, genres, a parental rating
 * looked up in locally stored JSON, and an optional live event's channel and times.
 * toSeasonListDomain either overlays server seasons onto a given list or builds the list from
 * server seasons alone.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOParentalRating
import com.example.kmmlibrarysample.entity.domain.common.VOVideoTvShowSeason
import com.example.kmmlibrarysample.entity.domain.common.VOVideoTvShowSeries
import com.example.kmmlibrarysample.entity.dto.common.MKGenre
import com.example.kmmlibrarysample.entity.dto.common.MKImage
import com.example.kmmlibrarysample.entity.dto.common.MKRating
import com.example.kmmlibrarysample.entity.dto.common.MKRole
import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent
import com.example.kmmlibrarysample.entity.dto.common.MKSeason
import com.example.kmmlibrarysample.extension.toCombinedId
import com.example.kmmlibrarysample.helper.Image
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class MKSerieDetailResponse(
    @SerialName("Id")
    val id: String? = null,
    @SerialName("Name")
    val name: String? = null,
    @SerialName("Description")
    val description: String? = null,
    @SerialName("EpisodesCount")
    val episodesCount: Int? = null,
    @SerialName("SeasonsCount")
    val seasonsCount: Int? = null,
    @SerialName("Images")
    val images: List<MKImage>? = null,
    @SerialName("SupportedImages")
    val supportedImages: List<String>? = null,
    @SerialName("ImageBucketId")
    val imageBucketId: String? = null,
    @SerialName("ShowType")
    val showType: String? = null,
    @SerialName("StartYear")
    val startYear: Int? = null,
    @SerialName("EndYear")
    val endYear: Int? = null,
    @SerialName("Roles")
    val roles: List<MKRole>? = null,
    @SerialName("Genres")
    val genres: List<MKGenre>? = null,
    @SerialName("Ratings")
    val ratings: List<MKRating>? = null,
    @SerialName("Seasons")
    val seasons: List<MKSeason>? = null,
    @SerialName("IsAdult")
    val isAdult: Boolean? = null,
    @SerialName("Locale")
    val locale: String? = null,
    @SerialName("UpdatedUtc")
    val updatedUTC: String? = null,
    @SerialName("IsGeneric")
    val isGeneric: Boolean? = null,
    var scheduled: List<MKScheduledEvent>? = null
) {
    fun toSerieDomain(
        liveEvent: MKScheduledEvent? = null
    ): VOVideoTvShowSeries {
        // Genres are mapped first because the same list feeds image selection and the returned
        // series.
        val genresList = this.genres?.map { it.toDomain() }

        val imagesList = Image.getContentImages(
            itemType = "series",
            images = images,
            imageBucketId = imageBucketId,
            id = id,
            supportedImages = supportedImages,
            genres = genresList,
            showType = showType
        )

        // The stored rating list is read and decoded on every call. A null or blank string leaves
        // counts null, which turns off the rating lookup below. A malformed string makes
        // decodeFromString throw.
        val ratingData = LocalStorageManager().getRatingList()
        val counts = ratingData?.takeIf { it.isNotBlank() }
            ?.let { Json.decodeFromString<VOParentalRating>(it) }

        var ratingLevel: Int? = null
        var ratingName: String? = null

        if (!ratings.isNullOrEmpty()) {
            // Each rating from the matching system overwrites the result, so the last match wins.
            // A rating value missing from the stored list sets both level and name back to null.
            ratings.forEach {
                if (counts != null && it.systemFieldName == counts.ratingSystem) {
                    val parentalRating =
                        counts.ratingList?.find { data -> data.prName == it.ratingValue }

                    ratingLevel = parentalRating?.prLevel?.toInt()
                    ratingName = parentalRating?.prName
                }
            }
        }
        // The channel id is only built when the live event has a station id. Otherwise the channel
        // stays null even if a channel number is present.
        val channel = liveEvent?.stationId?.let { stationId ->
            stationId.toCombinedId(liveEvent.channelNumber)
        }
        // The UTC string is parsed as an ISO-8601 instant, so "1970-01-01T00:00:01Z" gives 1000
        // ms. An unparsable string throws rather than yielding null.
        val startDate = liveEvent?.startUtc?.let { startUtc ->
            Instant.parse(startUtc).toEpochMilliseconds()
        }

        val endDate = liveEvent?.endUtc?.let { endUtc ->
            Instant.parse(endUtc).toEpochMilliseconds()
        }

        return VOVideoTvShowSeries(
            attachments = imagesList,
            description = this.description,
            externalId = this.id,
            genres = genresList,
            name = this.name,
            numberOfSeasons = this.seasonsCount,
            prName = ratingName,
            year = this.startYear,
            channelId = channel,
            startDate = startDate,
            endDate = endDate
        )
    }

    fun toSeasonListDomain(filterIds: List<VOVideoTvShowSeason>?): List<VOVideoTvShowSeason> {
        // Server seasons are keyed by id. If two share an id, associateBy keeps the later one.
        val upnextSeasons = this.seasons?.associateBy { it.id }
            ?: emptyMap()
        return if (filterIds != null) {
            // Seasons known to the server replace the given ones; season 0 is shown as "Specials"
            filterIds.map { seasons ->
                val serverSeasons = upnextSeasons[seasons.externalId]
                if (serverSeasons != null) {
                    VOVideoTvShowSeason(
                        externalId = serverSeasons.id,
                        name = if (serverSeasons.seasonNumber != null && serverSeasons.seasonNumber != 0) {
                            serverSeasons.name
                        } else "Specials",
                        numberOfEpisodes = serverSeasons.episodesCount,
                        seriesExternalId = this.id,
                        seasonNumber = serverSeasons.seasonNumber
                    )
                } else {
                    // A given season that the server does not know is kept unchanged, including
                    // its original name and number.
                    seasons
                }
            }.sortedBy { it.seasonNumber }
        } else {
            // Without a filter list, every server season is converted; a null seasons list yields
            // an empty result. In both branches sortedBy places null season numbers before all
            // others.
            this.seasons?.map { season ->
                VOVideoTvShowSeason(
                    externalId = season.id,
                    name = if (season.seasonNumber != null && season.seasonNumber != 0)
                        season.name
                    else "Specials",
                    numberOfEpisodes = season.episodesCount,
                    seriesExternalId = this.id,
                    seasonNumber = season.seasonNumber
                )
            }?.sortedBy { it.seasonNumber } ?: emptyList()
        }
    }

}
