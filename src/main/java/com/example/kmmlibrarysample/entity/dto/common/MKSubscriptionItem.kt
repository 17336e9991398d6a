/*
 * Decodes one recording subscription item from JSON and turns it into objects the app uses
 * elsewhere. Settings are mapped into an edit request, and the first play-info entry is mapped
 * into video playing info. Both canPlay and toPlayInfo also read shared state from Controller at
 * the moment they are called, so their results can change between calls for the same item.
 */
package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.domain.common.VOVideoPlayingInfo
import com.example.kmmlibrarysample.entity.dto.MKAudioTags
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.request.SubscriptionsEditRequest
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a missing JSON key decodes to null rather
 * than failing.
 */
@Serializable
data class MKSubscriptionItem(
    @SerialName("Id")
    val id: String? = null,
    @SerialName("SubscriptionId")
    val subscriptionId: String? = null,
    @SerialName("StationId")
    val stationId: String? = null,
    @SerialName("ProgramId")
    val programId: String? = null,
    @SerialName("PlayInfo")
    val playInfo: List<MKPlayInfo>? = null,
    @SerialName("ItemState")
    val itemState: String? = null,
    @SerialName("ProgramDetails")
    val programDetails: MKProgramDetails? = null,
    @SerialName("Settings")
    val settings: MKSubscriptionItemSettings? = null,
    @SerialName("ScheduledAvailabilityStartUtc")
    val scheduledAvailabilityStartUtc: String? = null,
    @SerialName("ScheduledRuntimeSeconds")
    val scheduledRuntimeSeconds: Long? = null,
    @SerialName("ActualAvailabilityStartUtc")
    val actualAvailabilityStartUtc: String? = null,
    @SerialName("ActualAvailabilityEndUtc")
    val actualAvailabilityEndUtc: String? = null,
    @SerialName("ExceedsQuota")
    val exceedsQuota: Boolean? = null,
    @SerialName("ScheduleVersion")
    val scheduleVersion: Long? = null,
    @SerialName("IsGeneric")
    val isGeneric: Boolean? = null,
    @SerialName("IsAdult")
    val isAdult: Boolean? = null,
    @SerialName("IsDownloadable")
    val isDownloadable: Boolean? = null,
    @SerialName("DownloadCount")
    val downloadCount: Long? = null,
    @SerialName("ContentExpiryUtc")
    val contentExpiryUtc: String? = null,
    @SerialName("RecordingSearchIndexState")
    val recordingSearchIndexState: String? = null,
    @SerialName("Tags")
    val tags: List<String>? = null,
    @SerialName("AudioTags")
    val audioTags: MKAudioTags? = null,
    @SerialName("MfRecordingId")
    val mfRecordingId: String? = null,
){
    // Start time and station come from the item itself. The channel fields come from settings, so
    // a null settings gives null for each of them. The caller supplies channelMapId.
    fun toSubscriptionsEdit(channelMapId: String): SubscriptionsEditRequest =
    SubscriptionsEditRequest(
        startUtc = scheduledAvailabilityStartUtc,
        stationId = stationId,
        channelNumber = settings?.channelNumber,
        isMultiChannel = settings?.isMultiChannel,
        endLateSeconds = settings?.endLateSeconds,
        recyclingDisabled = settings?.recyclingDisabled,
        channelMapId = channelMapId
    )

    // Returns true only when all of these hold: the state is "Recorded" or "Recording", DVR is
    // enabled, a first play-info entry exists, and the actual start is known and at least one
    // minute in the past.
    fun canPlay(): Boolean{
        if(itemState == "Recorded" || itemState == "Recording"){
            if(Controller.dvrEnabled){
                var canWatch = false
                // An empty or null playInfo skips this block, so canWatch stays false.
                this.playInfo?.firstOrNull()?.let {
                    val now: Long = Clock.System
                        .now()
                        .toEpochMilliseconds()

                    // Playback becomes available one minute after the actual start
                    val startTime: Long? = this.actualAvailabilityStartUtc?.let {
                        // Instant.parse throws on a string that is not ISO-8601, and that
                        // exception escapes canPlay.
                        Instant.parse(it).toEpochMilliseconds() + 60000
                    }
                    // With an actual start of 12:00:00Z, now at 12:00:30Z gives false, and now at
                    // 12:01:00Z gives true.
                    if(startTime != null && startTime <= now){
                        canWatch = true
                    }
                    else{
                        canWatch = false
                    }
                }
                return canWatch
            }
            else{
                return false
            }
        }
        else{
            return false
        }
    }

    // Only the first play-info entry is used. A missing media id or title becomes an empty string,
    // while id may stay null.
    fun toPlayInfo(): VOVideoPlayingInfo{
        return VOVideoPlayingInfo(
            videoId = this.playInfo?.firstOrNull()?.mediaId ?: "",
            id = this.playInfo?.firstOrNull()?.recordingToken,
            token = Controller.accessToken,
            type = "DVR",
            title = this.programDetails?.title ?: "",
            inHome = Controller.inHome,
            inCountry = Controller.inCountry
        )
    }
}
