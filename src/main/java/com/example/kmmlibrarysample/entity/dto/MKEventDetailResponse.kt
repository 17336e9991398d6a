/*
 * A serializable event-detail payload whose JSON keys are PascalCase and whose fields all default
 * to null, so any key may be absent. It maps into four domain shapes: a full video asset, a live
 * extended program, a cast list and a similar-item recommendation. The two richer mappings combine
 * the event with optional play options and DVR subscription data, plus two cached JSON strings
 * read on every call: the channel list stored under "channels_cache" and the parental rating list
 * from LocalStorageManager. Both prefer a catch-up schedule to a linear one, matching on start
 * time in epoch milliseconds and on station, and derive dates, entitlement flags, qualities,
 * recording state and rating from that choice. No state is kept between calls.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOAttachment
import com.example.kmmlibrarysample.entity.domain.common.VOCast
import com.example.kmmlibrarysample.entity.domain.common.VOExtendedProgram
import com.example.kmmlibrarysample.entity.domain.common.VOParentalRating
import com.example.kmmlibrarysample.entity.domain.common.VOTvShowReference
import com.example.kmmlibrarysample.entity.domain.common.VOVideoAsset
import com.example.kmmlibrarysample.entity.domain.common.VOVideoRecommendation
import com.example.kmmlibrarysample.entity.domain.response.VOChannelList
import com.example.kmmlibrarysample.entity.dto.common.MKContentRating
import com.example.kmmlibrarysample.entity.dto.common.MKContentRatingValue
import com.example.kmmlibrarysample.entity.dto.common.MKGenre
import com.example.kmmlibrarysample.entity.dto.common.MKImage
import com.example.kmmlibrarysample.entity.dto.common.MKRating
import com.example.kmmlibrarysample.entity.dto.common.MKRole
import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent
import com.example.kmmlibrarysample.extension.fromCombinedId
import com.example.kmmlibrarysample.extension.toCombinedId
import com.example.kmmlibrarysample.helper.CacheStorage
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.helper.Image
import com.example.kmmlibrarysample.helper.PlayBackRestrictions
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Detailed representation of an Event.
 *
 * @param id Identifier of the event
 * @param name The name of the event
 * @param description The description of the event
 * @param episodeName Name of the episode if the event is an episode
 * @param originalAirDate Date the event originally aired
 * @param seriesId ID of the series the event belongs to
 * @param seasonId ID of the season of the event if applicable
 * @param seasonNumber The season that the event appears in if applicable
 * @param episodeNumber The episode number of the event if applicable
 * @param episodeSequence Episode's sequence number if applicable
 * @param showType The show type of the event
 * @param releaseYear The year that the event was released in
 * @param images The list of images for the event
 * @param supportedImages List of image sizes the images are available in
 * @param imageBucketId Bucket ID of the images
 * @param roles The roles associated with the event
 * @param genres List of genres the event belongs to
 * @param ratings The ratings associated with the event
 * @param isAdult Flag to indicate content is for adults
 * @param contentRatings The content ratings for the event
 * @param isGeneric Flag to indicate if the event is generic
 * @param isLive Flag to indicate if the event is live
 * @param locale The language code for the event
 * @param updatedUTC The time the event was updated
 * @param itemType The type of the item
 */
@Serializable
data class MKEventDetailResponse(
    @SerialName("Id")
    val id: String? = null,
    @SerialName("Name")
    val name: String? = null,
    @SerialName("Description")
    val description: String? = null,
    @SerialName("EpisodeName")
    val episodeName: String? = null,
    @SerialName("OriginalAirDate")
    val originalAirDate: String? = null,
    @SerialName("SeriesId")
    val seriesId: String? = null,
    @SerialName("SeasonId")
    val seasonId: String? = null,
    @SerialName("SeasonNumber")
    val seasonNumber: String? = null,
    @SerialName("EpisodeNumber")
    val episodeNumber: String? = null,
    @SerialName("EpisodeSequence")
    val episodeSequence: Long? = null,
    @SerialName("ShowType")
    val showType: String? = null,
    @SerialName("ReleaseYear")
    val releaseYear: Int? = null,
    @SerialName("Images")
    val images: List<MKImage>? = null,
    @SerialName("SupportedImages")
    val supportedImages: List<String>? = null,
    @SerialName("ImageBucketId")
    val imageBucketId: String? = null,
    @SerialName("Roles")
    val roles: List<MKRole>? = null,
    @SerialName("Genres")
    val genres: List<MKGenre>? = null,
    @SerialName("Ratings")
    val ratings: List<MKRating>? = null,
    @SerialName("IsAdult")
    val isAdult: Boolean? = null,
    @SerialName("ContentRatings")
    val contentRatings: List<MKContentRating>? = null,
    @SerialName("IsGeneric")
    val isGeneric: Boolean? = null,
    @SerialName("IsLive")
    val isLive: Boolean? = null,
    @SerialName("Locale")
    val locale: String? = null,
    @SerialName("UpdatedUtc")
    val updatedUTC: String? = null,
    @SerialName("ItemType")
    val itemType: String? = null
) {

    // Builds the full video asset. Station and channel normally come from channelId; only a search
    // result without a channel goes through the schedule-ranking branch. Nullable inputs widen the
    // matching: a null contentStartDate or null station lets any schedule match.
    fun toDomain(
        playInfo: MKProgramPlayOptions? = null,
        recordingList: MKDvrSubsGroupsResponse? = null,
        channelId: String? = null,
        contentStartDate: Long? = null,
        isFromSearch: Boolean? = false
    ): VOVideoAsset {
        // The returned list is mutable, and it must be, because channel attachments and a trailer
        // marker are appended to it further down. The item type is fixed to "program" here,
        // whereas toSimilarItemsDomain passes the event's own itemType.
        val contentImages = Image.getContentImages(
            itemType = "program",
            images = images,
            imageBucketId = imageBucketId,
            id = id,
            supportedImages = supportedImages,
            genres = genres?.map { it.toDomain() },
            showType = showType
        )
        // Episode name is used only for events with a non-empty seriesId, and the event name is
        // the fallback. Example: seriesId "S1", episodeName null, name "News" gives "News".
        val title = (if (seriesId.isNullOrEmpty()) null else episodeName) ?: name

        // Built only for series events; the event's own name is recorded as the series name.
        val showReference = if (seriesId.isNullOrEmpty()) null else VOTvShowReference(
            seriesName = name,
            seriesExternalId = seriesId,
            seasonExternalId = seasonId,
            episodeNumber = episodeNumber,
            seasonNumber = seasonNumber
        )

        // A missing cache entry leaves channels null, but a stored value must decode as a
        // VOChannelList or the call throws.
        val localStorage = CacheStorage.getOrNull("channels_cache")
        val channels = localStorage?.let { Json.decodeFromString<VOChannelList>(it) }
        // Substring match on the channel id. With a null channelId the search string is "", which
        // every id contains, so the first cached channel is taken. This channel only feeds the
        // blackout check.
        val channel = channels?.response?.firstOrNull {
            it.id.contains(channelId.orEmpty())
        }
        // Starts as the caller's channel and is replaced only inside the search branch below.
        var stationId = channelId
        var channelNumber: Int? = null
        var isGhost: Boolean? = null

        // Runs only for search results that arrive without a channel, choosing a station and
        // channel number from the play options instead.
        if (isFromSearch == true && channelId.isNullOrEmpty()) {
            // Ghost channels and channels whose ghost flag is null are both excluded, because only
            // an explicit false passes.
            val linearChannelIds = channels?.response
                ?.filter { it.isGhostChannel == false }
                ?.map { it.id } ?: emptyList()

            // Keeps only schedules whose "stationId-channelNumber" string exactly equals a linear
            // channel id, then ranks them by three keys in turn, all ascending. Example: tags
            // ["HD"] on channel 5 and ["HD","SD"] on channel 3 both score 0 on the first key; the
            // second key puts the SD-tagged one first.
            val preferredSchedule = playInfo?.schedules
                ?.filter { schedule ->
                    val scheduleChannelId = "${schedule.stationId}-${schedule.channelNumber}"
                    // A null station or channel number becomes the text "null" in this key, so
                    // such a schedule can only match an id spelled that way.
                    scheduleChannelId in linearChannelIds
                }
                ?.sortedWith(
                    compareBy<MKScheduledEvent>(
                        { schedule ->
                            val tags = schedule.tags.orEmpty()
                            // Tag tests are case-insensitive substring checks, so a tag such as
                            // "UHD" counts as HD.
                            when {
                                tags.any { it.contains("HD", ignoreCase = true) } -> 0
                                tags.any { it.contains("SD", ignoreCase = true) } -> 1
                                else -> 2
                            }
                        },
                        { schedule ->
                            if (schedule.tags.orEmpty().any { it.contains("SD", ignoreCase = true) }) 0 else 1
                        },
                        { schedule ->
                            channels?.response?.firstOrNull {
                                // A schedule with no matching cached channel sorts last through
                                // Int.MAX_VALUE.
                                it.id.contains(schedule.stationId ?: "") && it.number == schedule.channelNumber
                            }?.number ?: Int.MAX_VALUE
                        }
                    )
                )

            // When filtering leaves nothing, the first unranked schedule is used. With no
            // schedules at all, both station and channel number become null.
            if (preferredSchedule.isNullOrEmpty()) {
                val firstSchedule = playInfo?.schedules?.firstOrNull()
                stationId = firstSchedule?.stationId
                channelNumber = firstSchedule?.channelNumber
            } else {
                // The list is known to be non-empty here, so first() cannot throw.
                stationId = preferredSchedule.first()?.stationId
                channelNumber = preferredSchedule.first()?.channelNumber
            }

            // Unlike the earlier lookup, this one also requires the channel number to match
            // exactly.
            val matchingChannel = channels?.response?.firstOrNull {
                it.id.contains(stationId.orEmpty()) && it.number == channelNumber
            }

            // Stays null outside the search branch or when no cached channel matched.
            isGhost = matchingChannel?.isGhostChannel
            // Channel attachments are added only when their name is not already among the content
            // images. Duplicates within the channel's own attachments are not removed.
            matchingChannel?.attachments?.let { attachments ->
                val existingNames = contentImages.map { it.name }
                val newAttachments = attachments.filter { it.name !in existingNames }
                contentImages.addAll(newAttachments)
            }
        }

        // A matching catch-up schedule wins; the linear schedules are only searched when there is none
        val catchupSchedule =
            playInfo?.catchupSchedules?.firstOrNull {
                (contentStartDate?.let { contentStartDate ->
                    Instant.parse(it.startUtc ?: "").toEpochMilliseconds().toString() == contentStartDate.toString()
                } ?: true) &&
                        (stationId == null || it.stationId == stationId)
            }
        // Both searches use the same test: the schedule's start time converted to epoch
        // milliseconds must equal contentStartDate. Example: "2023-11-14T22:13:20Z" matches
        // 1700000000000.
        val schedule = if (catchupSchedule != null) null else playInfo?.schedules?.firstOrNull {
            (contentStartDate?.let { contentStartDate ->
                Instant.parse(it.startUtc ?: "")
                    .toEpochMilliseconds().toString() == contentStartDate.toString()
            }
                ?: true) && (stationId == null || it.stationId == stationId)
        }
        // Null when neither a catch-up nor a linear schedule matched; the same holds for the end
        // date.
        val startDate = (catchupSchedule?.startUtc ?: schedule?.startUtc)?.let {
            Instant.parse(it).toEpochMilliseconds()
        }
        val endDate =
            (catchupSchedule?.endUtc ?: schedule?.endUtc)?.let { Instant.parse(it).toEpochMilliseconds() }
        // Only the fallback quality lookup reads this value.
        val scheduleStationId = stationId ?: catchupSchedule?.stationId ?: schedule?.stationId
        // These entitlements drive live pause, restrictions and blackout, separately from the VOD
        // catalog entitlements used for the play and download flags.
        val entitlements = catchupSchedule?.entitlements ?: schedule?.entitlements
        // Live pause needs no "sb" or "nb" entitlement, a known station, and recording allowed by
        // the restrictions helper. Null entitlements pass the first two tests.
        val enableLivePause = entitlements?.contains("sb") != true
                && entitlements?.contains("nb") != true
                && stationId != null
                && PlayBackRestrictions(entitlements.orEmpty()).enableRecording()
        // Playability and downloadability come from the first VOD's catalog entitlements only.
        val pbRestr = PlayBackRestrictions(
            playInfo?.vods?.firstOrNull()?.catalogInfo?.entitlements.orEmpty()
        )
        val isPlayable: Boolean? = pbRestr.isPlayable()
        val isDownloadable: Boolean? = pbRestr.isDownloadable()
        // Qualities are taken from the first source present: the first VOD's first purchase
        // action, then the first schedule carrying an exact "HD" or "SD" tag, then the cached
        // channel whose decoded external id equals the station.
        val qualityLevels = playInfo?.vods?.firstOrNull()?.purchaseActions?.firstOrNull()?.qualityLevels ?: run {
            val linearSchedule = playInfo?.schedules?.firstOrNull { sched ->
                sched.tags?.contains("HD") == true || sched.tags?.contains("SD") == true
            }

            // The schedule was picked by exact tag equality, but its tags are filtered here by
            // substring, so tags like "HDReach" are kept too.
            linearSchedule?.tags?.filter { tag -> tag.contains("HD") || tag.contains("SD") }
                ?: channels?.response?.firstOrNull {
                    it.externalChannelId.fromCombinedId() == scheduleStationId
                }?.quality
        }
        // Example: ["HDReach","hd","SD"] becomes ["HD","HD","SD"] and then, after de-duplication,
        // ["HD","SD"].
        val qualities = qualityLevels?.map { it.replace("Reach", "").uppercase() }?.distinct()
        // Missing id, station or start time are passed as empty strings rather than skipping the
        // lookup.
        val dvrList = recordingList?.getSubscriptionItem(id ?: "", stationId ?: "", contentStartDate?.toString() ?: "")
        val item = dvrList?.subscriptionItems?.firstOrNull()
        val programId = item?.id
        val subscriptionId = dvrList?.id ?: item?.subscriptionId
        // Null when there is no subscription item. Any state other than the three listed,
        // including null, is reported as "Failured".
        val recordingState = item?.let {
            when (item.itemState) {
                "Recorded", "Scheduled", "Recording" -> item.itemState
                else -> "Failured"
            }
        }
        val hasSeries =
            dvrList?.definition == "Series" || dvrList?.definition == "GenericProgram"

        // A missing stored rating list leaves the rating unset. A stored one must be valid JSON.
        val ratingList =
            LocalStorageManager().getRatingList()
                ?.let { Json.decodeFromString<VOParentalRating>(it) }

        // Only ratings whose system field name matches the stored rating system are considered,
        // and the last matching one wins. A match missing from the stored list resets both values
        // to null.
        var ratingLevel: Int? = null
        var title1: String? = null
        ratings?.forEach { obj ->
            if (obj.systemFieldName == ratingList?.ratingSystem) {
                val rating = ratingList?.ratingList?.firstOrNull { it.prName == obj.ratingValue }
                ratingLevel = rating?.prLevel?.toInt()
                title1 = rating?.prName
            }
        }

        // True when any VOD's catalog tags contain "Trailer". The result is false, not null, when
        // there are no play options.
        val isTrailer = playInfo?.vods?.any { r -> r.catalogInfo?.tags?.contains("Trailer") == true } == true

        val contentRatingList = mutableListOf<MKContentRatingValue>()

        // Rating values from all content ratings are concatenated in order, without
        // de-duplication.
        contentRatings?.forEach { content ->
            content.ratingValues?.let { contentRatingList.addAll(it) }
        }
        // Trailers get an extra marker attachment alongside the images.
        if (isTrailer) contentImages.add(
            VOAttachment(
                name = "ASSET_T",
                value = "true",
                assetName = "size")
        )
        // Taken from the first VOD's first play action. The value is null when there is no expiry
        // or when the helper returns null.
        val expirationDate: Long? = playInfo?.vods?.firstOrNull()?.playActions?.firstOrNull()?.expirationUTC?.let {
            Controller.getExpiryDate(it, "VOD")?.toLong()
        }
        // VOD purchase actions take precedence. The first linear schedule's actions are used only
        // when no VOD purchase list exists.
        val servicePlans =
            playInfo?.vods?.firstOrNull()?.purchaseActions?.map { it.toServicePlanDomain() }
                ?: playInfo?.schedules?.firstOrNull()?.purchaseActions?.map { it.toServicePlanDomain() }
        // Its PBRs become the asset's restrictions.
        val encryptedVod = PlayBackRestrictions(entitlements.orEmpty())
        val blackout = if (channel?.isBlackout == true) encryptedVod.isBlackout() else null

        // Search results get a combined id built from station and channel number. Other calls take
        // the first schedule's station, which is not necessarily the schedule matched above.
        val assetSrvcId = if (isFromSearch == true) {
            stationId?.toCombinedId(channelNumber)
        } else {
            playInfo?.schedules?.firstOrNull()?.stationId
        }

        // Runtime seconds are converted to milliseconds, for example 1800 becomes 1800000. Here
        // recordingId carries the subscription item's id.
        return VOVideoAsset(
            duration = playInfo?.vods?.firstOrNull()?.catalogInfo?.runtimeSeconds?.toInt()?.times(1000),
            restrictions = encryptedVod.PBRs,
            contributors = roles?.map { it.toContributorsDomain() },
            quality = qualities,
            prLevel = ratingLevel,
            purchaseOptions = servicePlans,
            startDate = startDate,
            name = title,
            description = description,
            tvShowReference = showReference,
            year = releaseYear,
            genreEntityList = genres?.map {
                it.toDomain()
            },
            prName = title1,
            endDate = endDate,
            id = id,
            externalId = id,
            recordingId = programId,
            recordingStatus = recordingState,
            isPlayable = isPlayable,
            isDownloadable = isDownloadable,
            expirationDate = expirationDate,
            attachments = contentImages,
            externalChannelId = assetSrvcId,
            channelNumber = channelNumber,
            isGhostChannel = isGhost,
            enableLivePause = enableLivePause,
            ratings = contentRatingList)
    }

    // Live variant with a required channel and start time, so a schedule must match both exactly.
    // Channel data is looked up by decoded external id rather than by substring.
    fun toLiveDomain(
        playInfo: MKProgramPlayOptions? = null,
        recordingList: MKDvrSubsGroupsResponse? = null,
        channelId: String,
        contentStartDate: Long
    ): VOExtendedProgram {
        val title = (if (seriesId.isNullOrEmpty()) null else episodeName) ?: name
        // A matching catch-up schedule wins; the linear schedules are only searched when there is none
        val catchupSchedule =
            playInfo?.catchupSchedules?.firstOrNull {
                (Instant.parse(it.startUtc ?: "").toEpochMilliseconds().toString() == contentStartDate.toString()) && (channelId == it.stationId)
            }
        // Searched only when no catch-up schedule matched.
        val schedule = if (catchupSchedule != null) null
            else playInfo?.schedules?.firstOrNull {
                (Instant.parse(it.startUtc ?: "").toEpochMilliseconds().toString() == contentStartDate.toString()) && (channelId == it.stationId)
            }
        // Null when neither schedule matched; the same holds for the end date.
        val startDate = (catchupSchedule?.startUtc ?: schedule?.startUtc)?.let {
            Instant.parse(it).toEpochMilliseconds()
        }
        val endDate =
            (catchupSchedule?.endUtc ?: schedule?.endUtc)?.let { Instant.parse(it).toEpochMilliseconds() }

        // Entitlements come from the matched schedule and feed the restrictions below.
        val entitlements = catchupSchedule?.entitlements ?: schedule?.entitlements
        val enableLivePause = entitlements?.contains("sb") != true
                && entitlements?.contains("nb") != true
                && Controller.dvrEnabled
                && PlayBackRestrictions(entitlements.orEmpty()).enableRecording()

        // A stored channel cache must be valid VOChannelList JSON; when it is absent, quality
        // stays null.
        val localStorage = CacheStorage.getOrNull("channels_cache")
        val channelsList = localStorage?.let { Json.decodeFromString<VOChannelList>(it) }

        // Exact comparison after decoding the combined external id.
        val thisChannel= channelsList?.response?.firstOrNull {
            it.externalChannelId.fromCombinedId() == channelId
        }

        // Both flags read the first VOD's catalog entitlements, each through its own restrictions
        // instance.
        val isPlayable: Boolean? = PlayBackRestrictions(
            playInfo?.vods?.firstOrNull()?.catalogInfo?.entitlements.orEmpty()
        ).isPlayable()
        val isDownloadable: Boolean? = PlayBackRestrictions(
            playInfo?.vods?.firstOrNull()?.catalogInfo?.entitlements.orEmpty()
        ).isDownloadable()
        // Quality here comes only from the cached channel and never from VOD or schedule tags.
        val qualities = thisChannel?.quality
        val availableChannelQualities: List<String?>? = qualities?.map {
            it.replace("Reach", "").uppercase()
        }?.distinct()


        // Uses the required channel and start time directly.
        val dvrList =
            recordingList?.getSubscriptionItem(id ?: "", channelId, contentStartDate.toString())

        val item = dvrList?.subscriptionItems?.firstOrNull()

        val programId = item?.id
        val subscriptionId = dvrList?.id ?: item?.subscriptionId
        // No item gives null; any other state, including null, becomes "Failured".
        val recordingState =
            item?.let {
                when (item.itemState) {
                    "Recorded", "Scheduled", "Recording" -> item.itemState
                    else -> "Failured"
                }
            }

        val hasSeries =
            dvrList?.definition == "Series" || dvrList?.definition == "GenericProgram"

        // A missing stored rating list leaves the rating unset; a stored one must be valid JSON.
        val ratingList =
            LocalStorageManager().getRatingList()
                ?.let { Json.decodeFromString<VOParentalRating>(it) }


        var ratingLevel: Int? = null
        var title1: String? = null
        ratings?.forEach { obj ->
            if (obj.systemFieldName == ratingList?.ratingSystem) {
                val rating = ratingList?.ratingList?.firstOrNull { it.prName == obj.ratingValue }
                ratingLevel = rating?.prLevel?.toInt()
                title1 = rating?.prName
            }
        }
        // Schedule entitlements become the program's restrictions.
        val encryptedVod = PlayBackRestrictions(entitlements.orEmpty())
        val blackout = if (thisChannel?.isBlackout == true) encryptedVod.isBlackout() else null

        return VOExtendedProgram(
            name = title,
            startDate = startDate,
            endDate = endDate,
            genreEntityList = genres?.map { r -> r.toDomain() },
            description = description,
            episodeId = id,
            year = releaseYear,
            quality = availableChannelQualities?.filterNotNull(),
            recordingId = subscriptionId,
            id = programId,
            recordingStatus = recordingState,
            isPlayable = isPlayable,
            isDownloadable = isDownloadable,
            restrictions = encryptedVod.PBRs,
            prName = title1,
            prLevel = ratingLevel,
            attachments = images?.map { r -> r.toDomain() }
        )
    }

    // Returns an empty list, never null, when roles is absent.
    fun toCastDomain(): List<VOCast> {
        return roles?.map { it.toCastDomain() } ?: emptyList()
    }

    // Lightweight recommendation mapping that carries rating, genres and title but no schedule or
    // channel data.
    fun toSimilarItemsDomain(): VOVideoRecommendation {
        val parentalRatingList =
            LocalStorageManager().getRatingList()
                ?.let { Json.decodeFromString<VOParentalRating>(it) }
        var ratingLevel: Int? = null
        var parentalRating: String? = null
        // Same last-match-wins rating lookup as the other mappings.
        ratings?.forEach { obj ->
            if (obj.systemFieldName == parentalRatingList?.ratingSystem) {
                val rating = parentalRatingList?.ratingList?.firstOrNull { it.prName == obj.ratingValue }
                ratingLevel = rating?.prLevel?.toInt()
                parentalRating = rating?.prName
            }
        }

        val contentImages = Image.toDomain(
            itemType = itemType,
            images = images,
            imageBucketId = imageBucketId,
            id = id,
            supportedImages = supportedImages,
            genres = genres?.map { it.toDomain() },
            showType = showType
        )

        // Same title rule as the other mappings: the episode name for series events, otherwise the
        // name.
        val title = (if (seriesId.isNullOrEmpty()) null else episodeName) ?: name


        // The series name tests only for a non-null seriesId, so an empty seriesId still sets it
        // while the title falls back to the name.
        return VOVideoRecommendation(
            id = id,
            externalContentId = id,
            name = title,
            prName = parentalRating,
            prLevel = ratingLevel,
            genres = genres?.map { it.toDomain() },
            seriesName = if (seriesId != null) name else null,
        )
    }
}
