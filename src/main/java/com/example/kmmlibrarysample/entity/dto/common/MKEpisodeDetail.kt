package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOChannel
import com.example.kmmlibrarysample.entity.domain.common.VOEpisode
import com.example.kmmlibrarysample.entity.domain.common.VOParentalRating
import com.example.kmmlibrarysample.entity.domain.common.VOTvShowReference
import com.example.kmmlibrarysample.entity.dto.MKCatalogInfo
import com.example.kmmlibrarysample.extension.toCombinedId
import com.example.kmmlibrarysample.helper.Image
import com.example.kmmlibrarysample.helper.PlayBackRestrictions
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Every field defaults to null, so missing JSON keys decode without error.
 */
@Serializable
data class MKEpisodeDetail(
    @SerialName("Id") val id: String? = null,
    @SerialName("ItemType") val itemType: String? = null,
    @SerialName("PlayActions") val playActions: List<MKPlayAction>? = null,
    @SerialName("CatalogInfo") val catalogInfo: MKCatalogInfo? = null,
    @SerialName("IsContentRestrictedForGeolocation")val isContentRestrictedForGeolocation: Boolean? = null
) {
    /**
     * liveList and channels are used only when playActions is null or empty; otherwise the
     * schedule scan is skipped and start, end and station stay null.
     */
    fun toDomain(liveList: List<MKScheduledEvent>? = null,channels: List<VOChannel>? =null): VOEpisode {
        val images = Image.getContentImages("program",
            catalogInfo?.images,
            catalogInfo?.imageBucketId,
            catalogInfo?.universalProgramId,
            catalogInfo?.supportedImages,
            null,
            catalogInfo?.showType
        )
        val storageManager = LocalStorageManager()
        // A blank or absent stored rating list gives a null parentalRating, so no rating matches
        // and level and prName stay null.
        val parentalRating = storageManager.getRatingList()?.takeIf { it.isNotBlank() }?.let {
            Json.decodeFromString<VOParentalRating>(string = it)
        }
        var level: Int? = null
        var prName: String? = null
        // Each catalog rating whose system matches overwrites level and prName, so the last
        // matching rating wins, even when its value finds no entry and resets both to null.
        catalogInfo?.ratings?.let {
            // Find matching rating in parentalRatings list
            it.forEach { rating ->
                if (rating.systemFieldName == parentalRating?.ratingSystem) {
                val matchingParentalRating = parentalRating?.ratingList?.find {
                    it.prName == rating.ratingValue
                }

                level = matchingParentalRating?.prLevel?.toInt()
                prName = matchingParentalRating?.prName
                }
            }
        }

        var startTime: Long? = null
        var endTime: Long? = null
        var stationId: String? = null
        var isActiveProgram = false
        var recordingEnabled = false
        if (playActions.isNullOrEmpty() && !liveList.isNullOrEmpty()) {
            // Events are matched on universalProgramId, with id used when that is null.
            val universalProgramIds = liveList.filter { it.programId == (catalogInfo?.universalProgramId ?: id) }
            val time = Clock.System.now().toEpochMilliseconds()
            for (element in universalProgramIds) {
                var isActiveElement = false
                // Events are visited in list order, and an event that has already started records
                // its times even if the loop goes on; for example, an event that started an hour
                // ago and has ended leaves its start and end in place when no later event breaks
                // the loop.
                if (
                    element.startUtc != null &&
                    (
                            // Check if this program has already started
                            time >= Instant.parse(element.startUtc ?: "0").toEpochMilliseconds()
                            )
                ) {
                    // These variables are updated only if the condition is true
                    startTime = Instant.parse(element.startUtc ?: "0").toEpochMilliseconds()
                    endTime = Instant.parse(element.endUtc ?: "0").toEpochMilliseconds()
                    stationId = element.stationId?.toCombinedId(element.channelNumber)
                    isActiveElement = true
                    recordingEnabled = PlayBackRestrictions(element.entitlements ?: emptyList()).enableRecording()
                }
                // Set only when a channel with the same originalServiceId exists and its
                // isGhostChannel is exactly false; a null flag or no matching channel leaves it
                // false.
                var isGhosChannelPresent = false
                channels?.let {
                    it.find { it.originalServiceId == element.stationId }?.let { channelData ->
                        if (channelData.isGhostChannel == false) {
                            isGhosChannelPresent = true
                        }
                    }
                }
                // Only a program on a non-ghost channel that has not ended ends the search and keeps
                // its active state
                if (isGhosChannelPresent && time < Instant.parse(element.endUtc ?: "0").toEpochMilliseconds()){
                    startTime = Instant.parse(element.startUtc ?: "0").toEpochMilliseconds()
                    endTime = Instant.parse(element.endUtc ?: "0").toEpochMilliseconds()
                    stationId = element.stationId?.toCombinedId(element.channelNumber)
                    recordingEnabled = PlayBackRestrictions(element.entitlements ?: emptyList()).enableRecording()
                    isActiveProgram = isActiveElement
                    break
                }
            }
        }

        // Catalog runtime takes priority: runtimeSeconds 1800 gives 1,800,000 ms. Otherwise the
        // duration is end minus start in millis, which is 0 when no event was chosen.
        val duration: Int = if ((catalogInfo?.runtimeSeconds ?: 0) > 0) {
            ((catalogInfo?.runtimeSeconds ?: 0).toInt()) * 1000
        } else
            ((endTime ?: 0).toInt() - (startTime ?: 0).toInt())
        var isPlayable = false
        // A live-only item can be played only while its airing is on a non-ghost channel.
        if (playActions?.isNotEmpty() == true || isActiveProgram) {
            // Playability is checked against the catalog entitlements, not the entitlements of the
            // chosen event.
            isPlayable = PlayBackRestrictions(catalogInfo?.entitlements ?: emptyList()).isPlayable()
        }
        var isDownloadable = false
        // Downloadability requires play actions, so a live-only item is never downloadable.
        if (playActions?.isNotEmpty() == true) {
            isDownloadable = PlayBackRestrictions(catalogInfo?.entitlements ?: emptyList()).isDownloadable()
        }
        // enableRecording carries the recording entitlement result.
        return VOEpisode(
            assetExternalId = catalogInfo?.universalProgramId ?: id,
            attachments = images,
            description = catalogInfo?.description,
            duration = duration,
            name = catalogInfo?.episodeName ?: catalogInfo?.name,
            prLevel = level,
            prName = prName,
            tvShowReference = VOTvShowReference(
                "TvShowReference",
                seriesExternalId = catalogInfo?.seriesId,
                seriesName = catalogInfo?.name,
                seasonExternalId = catalogInfo?.seasonId,
                seasonNumber = catalogInfo?.seasonNumber?.toString(),
                episodeNumber = catalogInfo?.episodeNumber
            ),
            year = catalogInfo?.releaseYear?.toInt(),
            isPlayable=isPlayable,
            enableRecording = recordingEnabled,
            isDownloadable = isDownloadable,
            startDate = startTime,
            endDate = endTime,
            channelId = stationId
        )
    }
}
