/*
 * Turns a program's play-options payload into three outputs: a DVR subscription request, the
 * recording choices offered for that program, and the playing info for its trailer. Each converter
 * reads the vods, schedules and channelActions fields. The DVR converters also read global values
 * on Controller for the end-late seconds and the bootstrap channel map id. The methods share no
 * mutable state and can be called in any order.
 */
package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.DvrDefaultOptions
import com.example.kmmlibrarysample.entity.domain.common.OMCategoryOption
import com.example.kmmlibrarysample.entity.domain.common.OMRecordingOption
import com.example.kmmlibrarysample.entity.domain.common.VOVideoPlayingInfo
import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.request.SubscriptionsParameter
import com.example.kmmlibrarysample.network.request.SubscriptionsRequest
import com.example.kmmlibrarysample.network.request.SubscriptionsSettings
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a missing JSON key decodes to null instead of
 * failing deserialization.
 */
@Serializable
data class MKProgramPlayOptions(
    @SerialName("ProgramId") val programId: String? = null,
    @SerialName("Vods") val vods: List<MKVOD>? = null,
    @SerialName("Schedules") val schedules: List<MKScheduledEvent>? = null,
    @SerialName("CatchupSchedules") val catchupSchedules: List<MKCatchupSchedule>? = null,
    @SerialName("ChannelActions") val channelActions: Map<String, MKChannelAction>? = null
) {
    fun toDvrRequestBody(
        programInfo: MKEventDetailResponse?, recordingId: String? = null,
        channelNumber: String?, startDate: Long?
    ): SubscriptionsRequest {
        // The series id comes from the first VOD's catalog info, falling back to the event detail;
        // both may be null.
        val seriesId = vods?.firstOrNull()?.catalogInfo?.seriesId ?: programInfo?.seriesId
        val parameters = listOf(
            SubscriptionsParameter("ProgramId", programId),
            SubscriptionsParameter("TVSeriesId", seriesId),
            SubscriptionsParameter("SingleShowSubscriptionId", recordingId)
        )
        // Keeps the first schedule whose channel number and start time match the arguments,
        // comparing them as strings. The start time is compared in epoch milliseconds, so
        // startDate 1700000000000 matches only a schedule whose startUtc parses to exactly that
        // instant. With no match or no schedules, an empty MKScheduledEvent is used, so the
        // settings take its default fields.
        val schedule: MKScheduledEvent = schedules?.filter { schedule ->
            schedule.channelNumber?.toString() == channelNumber?.toString() &&
                    Instant.parse(
                        schedule.startUtc ?: "0:0"
                    ).toEpochMilliseconds().toString() == startDate?.toString()
        }?.firstOrNull() ?: MKScheduledEvent()
        val settings = SubscriptionsSettings(
            stationId = schedule.stationId,
            channelNumber = schedule.channelNumber,
            startUtc = schedule.startUtc,
            endLateSeconds = Controller.endLateSeconds?.toIntOrNull(),
            channelMapId = Controller.bootstrap.channelMapID.toString(),
        )

        return SubscriptionsRequest(
            parameters = parameters,
            settings = settings
        )
    }

    fun toNewRecordConfig(
        programInfo: MKEventDetailResponse?, channelNumber: String?, startDate: Long?
    ): List<OMRecordingOption> {
        // The single-program option is always added first; the series option follows only for TV
        // shows.
        val recordingOptions: MutableList<OMRecordingOption> = mutableListOf()

        // single record options
        val singleItems = mutableListOf(
            DvrDefaultOptions.stopRecording(Controller.endLateSeconds?.toIntOrNull() ?: 0),
            DvrDefaultOptions.keepUntil(false)
        )

        // series/all record options
        val allItems: MutableList<OMCategoryOption> = mutableListOf()

        // common check
        val scheduleList = schedules
        // The channel falls back to the first schedule's channel number, then to an empty string.
        val channelNumberStr =
            channelNumber ?: scheduleList?.firstOrNull()?.channelNumber?.toString() ?: ""
        // The start time is an epoch-millisecond string taken from startDate, else from the first
        // schedule's startUtc, else "0".
        val startTime =
            startDate?.toString() ?:
            (scheduleList?.firstOrNull()?.startUtc?.let { Instant.parse(it).toEpochMilliseconds().toString() } ?: "0")

        // The channel/time picker is offered only when there is more than one schedule and the
        // program is not generic. With 2 schedules, the single items become channelTime,
        // stopRecording, keepUntil.
        if (scheduleList?.count() != null && scheduleList.count() > 1 && programInfo?.isGeneric != true) {
            singleItems.add(0, DvrDefaultOptions.channelTime(schedules, channelNumberStr, startTime))
        }

        // ------ single recording -------
        recordingOptions.add(
            OMRecordingOption(
                "Definition|SingleProgram",
                "Only this episode",
                singleItems.toList()
            )
        )
        // ------ Series/All Recordings -------
        if (programInfo?.showType == "TVShow") {
            // A TVShow that is neither generic nor has a series id gets only the single-program
            // option.
            if (programInfo.isGeneric == true || (programInfo.seriesId != null)) {
                // series
                if (programInfo.seriesId != null) {
                    allItems.add(DvrDefaultOptions.showType(true))
                }

                // channel filter
                if ((channelActions?.count() ?: 0) > 1) {
                    // The channel filter appears only with more than one channel action, and its
                    // choices are the map keys.
                    val channelNumbers: List<String> = channelActions?.keys?.toList() ?: emptyList()
                    allItems.add(
                        DvrDefaultOptions.channelNumber(
                            channelNumbers,
                            channelNumberStr,
                            false
                        )
                    )
                }

                // others
                allItems.add(DvrDefaultOptions.time(startTime, "Anytime"))
                allItems.add(
                    DvrDefaultOptions.stopRecording(
                        Controller.endLateSeconds?.toIntOrNull() ?: 0
                    )
                )
                allItems.add(DvrDefaultOptions.keepUntil(false))

                // Generic programs use a separate definition code but share the "Entire series"
                // label.
                recordingOptions.add(
                    OMRecordingOption(
                        if (programInfo.isGeneric == true) "Definition|GenericProgram" else "Definition|Series",
                        "Entire series",
                        allItems.toList()
                    )
                )
            }
        }

        return recordingOptions.toList()
    }

    fun toAttachmentPlayingInfo(): VOVideoPlayingInfo {
        // The trailer is found by its tag, but the asset id and restrictions below come from the
        // first VOD, which need not be the trailer.
        val trailerVOD = vods?.firstOrNull { it.catalogInfo?.tags?.contains("Trailer") == true }
        val videoProfile = trailerVOD?.playActions?.firstOrNull()?.videoProfile
        if (videoProfile != null) {
            val assetId = vods?.firstOrNull()?.id ?: ""
            val restrictions = vods?.firstOrNull()?.playActions?.firstOrNull()?.restrictions
            return videoProfile.toDomain(videoId = assetId, restrictions = restrictions) ?: VOVideoPlayingInfo()
        } else {
            return VOVideoPlayingInfo()
        }
    }
}
