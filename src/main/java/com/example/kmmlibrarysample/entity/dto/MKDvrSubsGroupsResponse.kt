package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.OMDvrInfo
import com.example.kmmlibrarysample.entity.domain.common.OMDvrProgram
import com.example.kmmlibrarysample.entity.domain.common.VOVideoTvShowSeason
import com.example.kmmlibrarysample.entity.dto.common.MKSubscriptionGroup
import com.example.kmmlibrarysample.entity.dto.common.MKSubscriptionItem
import com.example.kmmlibrarysample.extension.toCombinedId
import com.example.kmmlibrarysample.extension.toPlayId
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.helper.Image
import com.example.kmmlibrarysample.helper.PlayBackRestrictions

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a key missing from the payload decodes to null
 * instead of failing; SerialName maps the capitalised JSON keys.
 */
@Serializable
data class MKDvrSubsGroupsResponse(
    @SerialName("SubscriptionGroups") val subscriptionGroups: List<MKSubscriptionGroup>? = null,
    @SerialName("Expired") val expired: Boolean? = null,
    @SerialName("DiskFullPercentage") val diskFullPercentage: Long? = null,
    @SerialName("QuotaResponse") val quotaResponse: MKQuotaResponse? = null,
    @SerialName("ContinuationToken") val continuationToken: String? = null,
) {

    /**
     * All times are turned into epoch-millisecond strings via Instant.parse, so any ISO timestamp
     * that fails to parse throws out of this method.
     */
    fun toDomain(): OMDvrInfo {

        val recordedPrograms: ArrayList<OMDvrProgram> = ArrayList()
        val recordingPrograms: ArrayList<OMDvrProgram> = ArrayList()
        val scheduledRecordings: ArrayList<OMDvrProgram> = ArrayList()
        val otherRecordings: ArrayList<OMDvrProgram> = ArrayList()

        this.subscriptionGroups?.let {
            for (ite in this.subscriptionGroups) {
                // Starts as the group's full item list; a series group replaces it below, which
                // decides which items get their own entry in the loop further down.
                var subscriptionItems: List<MKSubscriptionItem> = ite.subscriptionItems ?: emptyList()
                // A Series or GenericProgram group with a seriesId gets one summary entry built
                // from seriesDetails instead of from a single item.
                if((ite.definition == "Series" || ite.definition == "GenericProgram") && ite.seriesId != null){
                    // Items with no actual start sort last here, so firstOrNull gives the item
                    // with the greatest actual-start key.
                    val sortedList: List<MKSubscriptionItem>? = ite.subscriptionItems?.sortedByDescending {
                        it.actualAvailabilityStartUtc?.let {
                           Instant.parse(it).toEpochMilliseconds().toString()
                        }
                    }
                    var startDate: String? = sortedList?.firstOrNull()?.actualAvailabilityStartUtc?.let {
                        Instant.parse(it).toEpochMilliseconds().toString()
                    }
                    // In this ascending sort, items with no scheduled start come first.
                    val sortedListScheduledList: List<MKSubscriptionItem>? = ite.subscriptionItems?.sortedBy {
                        it.scheduledAvailabilityStartUtc?.let {
                            Instant.parse(it).toEpochMilliseconds().toString()
                        }
                    }
                    // Takes the first item in state Scheduled in that ascending order; its
                    // scheduled start becomes the summary's scheduledDate.
                    val scheduledDate: String? = sortedListScheduledList?.filter { it.itemState == "Scheduled" }?.firstOrNull()?.scheduledAvailabilityStartUtc?.let {
                        Instant.parse(it).toEpochMilliseconds().toString()
                    }
                    // A negative actual start falls back to the latest scheduled start
                    if (startDate?.toLongOrNull() ?: 1 < 0) {
                        // The elvis binds tighter than <, so a null or non-numeric startDate
                        // compares as 1 and is kept; the fallback uses the last item of the
                        // ascending scheduled sort.
                        startDate = sortedListScheduledList?.lastOrNull()?.scheduledAvailabilityStartUtc?.let {
                            Instant.parse(it).toEpochMilliseconds().toString()
                        }
                    }
                    val genres = ite.seriesDetails?.genres?.map { it.toDomain() }
                    // Posters are resolved with show type TVShow and keyed by the seriesId.
                    val posters = Image.getLiveImages(images = ite.seriesDetails?.images, supportedImages = ite.seriesDetails?.supportedImages, genres, showType = "TVShow", id = ite.seriesId)
                    // The summary entry carries no playId and is never playable; its id and
                    // recordingId are both the group id.
                    val dvrProgram = OMDvrProgram (
                        id = ite.id,
                        recordingId = ite.id,
                        name = ite.seriesDetails?.title,
                        description = ite.seriesDetails?.description,
                        attachments = posters,
                        genres = genres,
                        channelId = ite.settings?.stationId?.let { it.toCombinedId(ite.settings?.channelNumber)  } ?: "",
                        channelNumber = ite.settings?.channelNumber,
                        startDate = startDate,
                        scheduledDate = scheduledDate,
                        isPlayable = false,
                    )
                    val states = ite.subscriptionItems?.map { it.itemState }
                    // The same summary entry can land in both recorded and scheduled when the
                    // group mixes item states, but it never goes into the recording bucket.
                    if(states?.contains("Recorded") == true){
                        recordedPrograms.add(dvrProgram)
                    }
                    if(states?.contains("Scheduled") == true){
                        scheduledRecordings.add(dvrProgram)
                    }
                    // Only Recording items move on to the per-item loop, so a series' recorded or
                    // scheduled episodes appear only through the summary entry.
                    if(states?.contains("Recording") == true){
                        subscriptionItems = ite.subscriptionItems?.filter { it.itemState == "Recording" } ?: emptyList()
                    }else{
                        subscriptionItems = emptyList()
                    }
                }
                // For non-series groups every item is mapped here; for series groups only the
                // Recording items are.
                subscriptionItems.forEach {subscriptionItem ->
                    val scheduledTime: String? = subscriptionItem.scheduledAvailabilityStartUtc?.let {
                        Instant.parse(it).toEpochMilliseconds().toString()
                    }
                    // The start falls back from the actual start to the scheduled start and then
                    // to "0", so it is always a numeric string.
                    var startDate: String = subscriptionItem.actualAvailabilityStartUtc?.let {
                        Instant.parse(it).toEpochMilliseconds().toString()
                    }?: scheduledTime ?: "0"
                    // A negative actual start, e.g. -5000, is replaced by the scheduled start, or
                    // "0" when there is none.
                    if (startDate.toLongOrNull() ?: 1 < 0) {
                        startDate = scheduledTime ?: "0"
                    }
                    val genres = subscriptionItem.programDetails?.genres?.map { it.toDomain() }
                    val programDetails = subscriptionItem.programDetails
                    // Program id and image lookup fall back to the group's programId when the item
                    // has none.
                    val images = Image.getLiveImages(images = programDetails?.images, supportedImages = programDetails?.supportedImages, genres, programDetails?.showType, subscriptionItem.programId ?: ite.programId)
                    // playId is set only when canPlay() returns true and joins the item id with
                    // subscriptionId, else the group id, else an empty string; isPlayable also
                    // needs the first playInfo's entitlements to pass PlayBackRestrictions.
                    val dvrProgram = OMDvrProgram(
                        id = subscriptionItem.id,
                        programId =  subscriptionItem.programId ?: ite.programId,
                        name = programDetails?.title,
                        description = programDetails?.description,
                        attachments = images,
                        playId = if (subscriptionItem.canPlay() == true) subscriptionItem.id?.let { it.toPlayId(subscriptionItem.subscriptionId ?: ite.id ?: "" )} else null,
                        genres = genres,
                        channelId = ite.settings?.stationId?.let {
                           it.toCombinedId(ite.settings?.channelNumber)
                        } ?: "",
                        channelNumber = ite.settings?.channelNumber,
                        startDate = startDate,
                        isPlayable = PlayBackRestrictions(subscriptionItem.playInfo?.firstOrNull()?.entitlements ?: listOf()).isPlayable() && subscriptionItem.canPlay() == true ,
                        recordingId =  subscriptionItem.subscriptionId ?: ite.id,
                        recordingItemId = subscriptionItem.id,
                        playInfo = subscriptionItem.playInfo,
                        recordingStatus = subscriptionItem.itemState,
                        scheduledDate = scheduledTime,
                        expiredDate = Controller.getExpiryDate(subscriptionItem.contentExpiryUtc, "DVR"),
                        endDate = subscriptionItem.actualAvailabilityEndUtc?.let {
                            // With no actual end, the end is the start plus the runtime, e.g.
                            // start 1000000 and 1800 seconds give 1000000 + 1800000 = 2800000;
                            // with no runtime the end equals the start.
                            Instant.parse(it).toEpochMilliseconds().toString()
                        } ?: (startDate.toLong() + (subscriptionItem.scheduledRuntimeSeconds ?: 0) * 1000).toString()
                    )

                    // A null or any other item state goes to otherRecordings, which is returned as
                    // failured.
                    when(subscriptionItem.itemState) {
                        "Recorded" -> {
                            recordedPrograms.add(dvrProgram)
                        }
                        "Scheduled" -> {
                            scheduledRecordings.add(dvrProgram)
                        }
                        "Recording" -> {
                            recordingPrograms.add(dvrProgram)
                        }
                        else -> otherRecordings.add(dvrProgram)
                    }
                }
            }
        }
        // A percentage sent in the payload wins; it is computed only when that field is null.
        var diskSize: Long? = this.diskFullPercentage
        if(this.diskFullPercentage == null){
            if ((quotaResponse?.totalQuotaBytes != null) && (quotaResponse.consumedQuotaBytes != null) && (quotaResponse.totalQuotaBytes.toLong() != 0L)) {
                // Byte quota is used only when the total is non-zero; integer division truncates,
                // e.g. 333 consumed of 1000 gives 33.
                diskSize = (quotaResponse.consumedQuotaBytes * 100 / quotaResponse.totalQuotaBytes)
            } else if ((quotaResponse?.totalQuotaTimeSeconds != null) && (quotaResponse.consumedQuotaTimeSeconds != null)) {
                // Time quota is tried only when the byte figures are missing or the byte total is
                // zero; when both are unusable the percentage stays null.
                diskSize = (quotaResponse.consumedQuotaTimeSeconds * 100 / quotaResponse.totalQuotaTimeSeconds).toLong()
            }
        }
        // Empty buckets become null. Recorded, recording and failured are sorted by startDate
        // descending, while scheduled is sorted ascending by scheduledDate with null dates last.
        return OMDvrInfo(
            expired = this.expired,
            diskFullPercentage = diskSize,
            totalQuotaBytes = quotaResponse?.totalQuotaBytes,
            consumedQuotaBytes = quotaResponse?.consumedQuotaBytes,
            totalQuotaTimeSeconds =  quotaResponse?.totalQuotaTimeSeconds,
            consumedQuotaTimeSeconds = quotaResponse?.consumedQuotaTimeSeconds,
            recorded = if(recordedPrograms.isNotEmpty()) recordedPrograms.sortedByDescending { it.startDate } else null,
            recording = if(recordingPrograms.isNotEmpty()) recordingPrograms.sortedByDescending { it.startDate } else null,
            scheduled = if(scheduledRecordings.isNotEmpty()) scheduledRecordings.sortedWith(compareBy({ it.scheduledDate == null },{ it.scheduledDate})) else null,
            failured = if(otherRecordings.isNotEmpty()) otherRecordings.sortedByDescending { it.startDate } else null
        )
    }


    /**
     * Returns a copy of the first group that has an item matching program, station and scheduled
     * start in epoch millis. The copy holds only that item. An item with no scheduled start
     * never matches.
     */
    fun getSubscriptionItem(programId: String, channelId: String, startDate: String): MKSubscriptionGroup? {
        // Groups are checked in list order, and the station is compared against the raw stationId
        // rather than the combined channel id; a null group list yields null.
        this.subscriptionGroups?.let {
            for (ite in this.subscriptionGroups) {
                val subscriptionItem = ite.subscriptionItems?.filter {
                    it.programId == programId && it.scheduledAvailabilityStartUtc?.let { start -> Instant.parse(start).toEpochMilliseconds().toString() } == startDate && it.stationId == channelId
                }?.firstOrNull()
                if(subscriptionItem != null){
                    return MKSubscriptionGroup(
                        id = ite.id,
                        definition = ite.definition,
                        seriesId = ite.seriesId,
                        seriesDetails = ite.seriesDetails,
                        state = ite.state,
                        subscriptionItems = listOf(subscriptionItem),
                        scheduleVersion = ite.scheduleVersion
                    )
                }
            }
            return null
        } ?: return null
    }

    /**
     * Returns "Failured" both when no item matches and when the matched item has a null state.
     */
    fun getItemStatus(programId: String, channelId: String, startDate: String): String{
        val subscroptionGroup = getSubscriptionItem(programId, channelId, startDate)
        return subscroptionGroup?.subscriptionItems?.firstOrNull()?.itemState ?: "Failured"
    }


    /**
     * Uses the first group whose id equals recordingId and passes seasonId and filters through;
     * with no such group the result is an empty list.
     */
    fun toEpisodesList(recordingId: String, seasonId: String, filters: String?): List<OMDvrProgram> {
       return (this.subscriptionGroups?.find{ it.id == recordingId })?.toEpisodesList(recordingId, seasonId, filters) ?: emptyList()
    }

    /**
     * Same lookup by group id as above; with no match, or a null group list, it returns an empty
     * list.
     */
    fun toSeasonIdsList(recordingId: String, filters: String?): List<VOVideoTvShowSeason> {
        return (this.subscriptionGroups?.find { it.id == recordingId })?.toSeasonIdsList(filters) ?: emptyList()
    }

}
