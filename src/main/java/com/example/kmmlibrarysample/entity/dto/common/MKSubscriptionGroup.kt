/*
 * MKSubscriptionGroup is a serializable DVR subscription group that turns its subscription items
 * into domain models: a season's episode programs, season entries, and the option groups offered
 * when editing a recording. filterContent is shared by toEpisodesList and toSeasonIdsList to
 * narrow items by a state filter string. toEditRecordConfig also writes this group's settings, the
 * chosen item's settings and the series id into shared Controller fields before it builds its
 * options, so those fields hold whatever the last edited group set.
 */
package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.DvrDefaultOptions
import com.example.kmmlibrarysample.entity.domain.common.OMCategoryOption
import com.example.kmmlibrarysample.entity.domain.common.OMDvrProgram
import com.example.kmmlibrarysample.entity.domain.common.OMRecordingOption
import com.example.kmmlibrarysample.entity.domain.common.VOVideoTvShowSeason
import com.example.kmmlibrarysample.extension.toPlayId
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.helper.Image
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so keys missing from the JSON still deserialize.
 */
@Serializable
data class MKSubscriptionGroup(
    @SerialName("Id") val id: String? = null,
    @SerialName("Definition") val definition: String? = null,
    @SerialName("ProgramId") val programId: String? = null,
    @SerialName("SeriesId") val seriesId: String? = null,
    @SerialName("SeriesDetails") val seriesDetails: MKSeriesDetails? = null,
    @SerialName("Settings") val settings: MKSettings? = null,
    @SerialName("State") val state: String? = null,
    @SerialName("SubscriptionItems") val subscriptionItems: List<MKSubscriptionItem>? = null,
    @SerialName("ScheduleVersion") val scheduleVersion: Long? = null,
) {

    /**
     * Keeps the items in the given season that pass filterContent, maps each to an OMDvrProgram
     * and orders them by startDate, newest first. If subscriptionItems is null, the result is an
     * empty list.
     */
    fun toEpisodesList(
        recordingId: String,
        seasonId: String,
        filters: String?,
    ): List<OMDvrProgram> {
        return subscriptionItems
            ?.filter { value ->
                value.programDetails?.seasonId == seasonId &&
                        filterContent(value, filters)
            }
            ?.map { value ->
                val startDate = value.scheduledAvailabilityStartUtc?.let {
                    // Converts the ISO-8601 UTC text to epoch milliseconds as a string.
                    // Instant.parse throws on text it cannot parse.
                    Instant.parse(it).toEpochMilliseconds().toString()
                }
                // The actual start is used first, then the scheduled start, then "0".
                val startActualDt = (value.actualAvailabilityStartUtc?.let {
                    Instant.parse(it).toEpochMilliseconds().toString()
                }
                    ?: startDate
                    ?: "0")
                // A value that cannot be parsed counts as a valid (non-negative) start
                val startNumber = startActualDt.toLongOrNull() ?: 1L
                // A negative actual start falls back to the scheduled start. For example, an
                // actual start of "-5000" with a scheduled start of "1700000000000" gives
                // "1700000000000".
                val startDt = if (startNumber < 0) {
                    startDate ?: "0"
                } else startActualDt

                OMDvrProgram(
                    id = value.id,
                    programId = value.programId,
                    name = value.programDetails?.title,
                    description = value.programDetails?.description,
                    playInfo = value.playInfo,
                    playId = if (value.canPlay() && value.id != null) {
                        // A play id is built only for a playable item that has an id. Otherwise
                        // playId stays null.
                        value.id.toPlayId(recordingId)
                    } else null,
                    startDate = startDt,
                    endDate = (value.actualAvailabilityEndUtc
                        ?.let {
                            // Without an actual end, the end is the start plus the runtime in
                            // milliseconds. For example, a start of 1000000 and a runtime of 1800
                            // seconds give 2800000. A missing runtime makes the end equal to the
                            // start.
                            Instant.parse(it).toEpochMilliseconds().toString()
                        }) ?: (startDt.toLong() + (value.scheduledRuntimeSeconds
                        ?: 0) * 1000).toString(),
                    attachments = Image.getContentImages(
                        itemType = "program",
                        images = value.programDetails?.images,
                        imageBucketId = value.programDetails?.imageBucketId,
                        id = value.programId,
                        supportedImages = value.programDetails?.supportedImages,
                        genres = value.programDetails?.genres?.map { it.toDomain() },
                        showType = value.programDetails?.showType
                    ),
                    genres = value.programDetails?.genres?.map { it.toDomain() },
                    expiredDate = Controller.getExpiryDate(
                        value.contentExpiryUtc,
                        "DVR"
                    ),
                    channelId = settings?.stationId,
                    channelNumber = settings?.channelNumber,
                    seasonId = value.programDetails?.seasonId,
                    seasonNumber = value.programDetails?.seasonNumber,
                    episodeName = value.programDetails?.episodeTitle,
                    episodeNumber = value.programDetails?.episodeNumber,
                    recordingId = value.subscriptionId,
                    recordingItemId = value.id,
                    recordingStatus = value.itemState,
                    isPlayable = value.canPlay()
                )
            }
            ?.sortedByDescending { it.startDate }
            ?: emptyList()
    }

    /**
     * Builds one season entry per filtered item that has a seasonId. toSet drops entries that are
     * equal by VOVideoTvShowSeason's equals and keeps the order in which they were first seen.
     */
    fun toSeasonIdsList(
        filters: String?,
    ): List<VOVideoTvShowSeason> {
        return subscriptionItems
            ?.filter {
                filterContent(it, filters)
            }
            ?.mapNotNull { programGroup ->
                programGroup.programDetails?.seasonId?.let {
                    // A season number of 0 or null is named "Specials". Any other number gives
                    // "Season N", so 3 becomes "Season 3".
                    VOVideoTvShowSeason(
                        externalId = it,
                        name = if (programGroup.programDetails.seasonNumber != null && programGroup.programDetails.seasonNumber == 0) "Specials"
                            else if (programGroup.programDetails.seasonNumber != null) "Season ".plus(programGroup.programDetails.seasonNumber)
                                else "Specials",
                        seasonNumber = programGroup.programDetails.seasonNumber,
                        seriesExternalId = programGroup.programDetails.universalSeriesId
                    )
                }
            }?.toSet()?.toList() ?: emptyList()
    }

    /**
     * Matches substrings without regard to case. If the filter holds both "state|recorded" and
     * "state|scheduled", the recorded check wins because it is tested first. A null filter, or one
     * with neither marker, keeps every item. An item with a null itemState fails both state
     * filters.
     */
    fun filterContent(item: MKSubscriptionItem, filters: String?) = with(filters?.lowercase()) {
        when {
            this?.contains("state|recorded") == true -> listOf("Recorded").contains(item.itemState)
            this?.contains("state|scheduled") == true -> listOf("Scheduled", "Recording").contains(item.itemState)
            else -> true
        }
    }

    /**
     * Returns up to two option groups. "Only this episode" is added when recordingItemId is
     * non-null, and "Entire series" is added unless definition is "SingleProgram".
     */
    fun toEditRecordConfig(
        recordingItemId: String?,
        channelActions: List<String>?
    ): List<OMRecordingOption> {
        settings?.let {
            // Side effect: the shared Controller state is overwritten each time this runs with
            // non-null settings.
            Controller.subsSettings = it.toSubscriptionsEdit(Controller.bootstrap.channelMapID.toString())
        }
        // Takes the first item whose id matches. A null recordingItemId matches the first item
        // whose id is also null.
        val subsItem = subscriptionItems?.find { it.id == recordingItemId }
        subsItem?.let { Controller.subsItemSettings = it.toSubscriptionsEdit(Controller.bootstrap.channelMapID.toString()) }
        seriesId?.let { Controller.recordingSeriesId = seriesId }
        val dvrItemConfig = mutableListOf<OMRecordingOption>()
        // The per-episode options read the item's own settings and default to 0 seconds and no
        // recycling lock.
        val currentBubbleList = mutableListOf(
            DvrDefaultOptions.stopRecording(subsItem?.settings?.endLateSeconds ?: 0),
            DvrDefaultOptions.keepUntil(subsItem?.settings?.recyclingDisabled ?: false)
        )
        val allBubbleList = mutableListOf<OMCategoryOption>()
        val channelNumber = settings?.channelNumber?.toString() ?: ""
        // Without a start time, the epoch is used, so timeStart becomes "0".
        val airtime = settings?.startUtc ?: "1970-01-01T00:00:00Z"
        val timeStart = Instant.parse(airtime).toEpochMilliseconds().toString()
        if (recordingItemId != null) {
            // Single Program
            dvrItemConfig.add(
                OMRecordingOption(
                    name = "Only this episode",
                    options = currentBubbleList.toList()
                )
            )
        }
        if (definition != "SingleProgram") {
            // The show-type option appears only for groups that have a series id and are not
            // "GenericProgram". It is selected when showType is "Any".
            if (seriesId != null && definition != "GenericProgram") allBubbleList.add(
                DvrDefaultOptions.showType(settings?.showType == "Any")
            )
            // The channel choice is offered only when there is more than one channel action.
            if (channelActions != null && channelActions.size > 1) allBubbleList.add(
                DvrDefaultOptions.channelNumber(channelActions, channelNumber, settings?.isMultiChannel ?: false)
            )
            allBubbleList.add(DvrDefaultOptions.time(timeStart, settings?.airtimeDomain ?: "Anytime"))
            allBubbleList.add(DvrDefaultOptions.stopRecording(settings?.endLateSeconds ?: 0))
            allBubbleList.add(DvrDefaultOptions.keepUntil(settings?.recyclingDisabled ?: false))
            // Series
            dvrItemConfig.add(
                OMRecordingOption(
                    name = "Entire series",
                    options = allBubbleList.toList()
                )
            )
        }
        // This list is empty when recordingItemId is null and definition is "SingleProgram".
        return dvrItemConfig
    }
}
