/*
 * Turns the app's domain analytics events into the network library's MK event objects and passes
 * them to that library's use cases for upload, then logs the reply. saveAnalyticEvent asks
 * generateEventObject for the right mapper by AnalyticEventType. Each mapper copies the matching
 * subset of AnalyticEventSave fields into one MK event class, and the result goes to
 * SaveAnalyticEventUseCase. sendAnalyticEvent passes session and build fields from
 * AnalyticEventSend straight to SendAnalyticsUseCase. In both paths a callback unwraps
 * JsonObjectWrapper and parses its inner object into BaseResponseApi with the shared Gson; the
 * outcome only goes to the Timber debug log and is never returned to the caller.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.entity.analytics.MKAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKCrashLogAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKDetailsAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKDialogAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKErrorAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKFavoriteAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKFilterAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKHubAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKNavigationAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKPlayAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKPlaybackMetricsAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKPlaybackMetricsAnalyticSubEvent
import com.example.kmmlibrarysample.entity.analytics.MKPlayoutMetricsAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKPlayoutMetricsAnalyticSubEvent
import com.example.kmmlibrarysample.entity.analytics.MKRecordingAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKSearchAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKSessionBackgroundAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKSessionEndAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKSessionResumeAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKSessionStartAnalyticEvent
import com.example.kmmlibrarysample.entity.analytics.MKSettingsAnalyticEvent
import com.example.kmmlibrarysample.network.usecases.analytics.SaveAnalyticEventUseCase
import com.example.kmmlibrarysample.network.usecases.analytics.SendAnalyticsUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventSend
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.network.cloud.datasource.AnalyticRemoteDataSource
import com.galnevex.network.mediakind.domain.model.BaseResponseApi
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import timber.log.Timber

/**
 * The only state is the injected Gson, which both callbacks use for parsing. Each call builds a
 * fresh use case object instead of keeping one, so nothing carries over between calls.
 */
class AnalyticRemoteDataSourceImpl(private val gson: Gson): AnalyticRemoteDataSource {

    /**
     * Returns Unit whatever the response is. A failed parse or a bad status is only logged inside
     * the callback, so callers cannot learn from this function whether the save succeeded.
     */
    override suspend fun saveAnalyticEvent(eventType: AnalyticEventType, event: AnalyticEventSave) {
        // The MK class is chosen from the eventType argument, not from anything inside the event.
        // A caller that passes a type that does not match the event's contents gets that type's
        // subset of fields sent, and the other fields are silently dropped.
        val eventObject = generateEventObject(eventType, event)
        // The callback receives the raw response text. It is parsed twice: first into
        // JsonObjectWrapper, then its inner jsonObject is turned back into a string and parsed
        // into BaseResponseApi. Both parses are inside the try, so a malformed outer body
        // becomes a failed Result.
        SaveAnalyticEventUseCase()(eventObject, { responseDataJson ->
            // Parse the wrapped payload, keeping any parse error as a failed result
            val response: Result<BaseResponseApi> = try {
                // The wrapper's inner object is turned back into text with toString, so the second
                // fromJson below reads it as a fresh JSON string.
                val jsonObjectData = gson.fromJson(responseDataJson, JsonObjectWrapper::class.java).jsonObject
                // The anonymous TypeToken subclass supplies the target Type to Gson. For a
                // non-generic class such as BaseResponseApi, this Type is the same as the class
                // itself.
                Result.success(gson.fromJson<BaseResponseApi>(jsonObjectData.toString(), object : TypeToken<BaseResponseApi>() {}.type))
            } catch (e: Exception) {
                // Any Exception, including Gson's JsonSyntaxException for malformed JSON, is
                // caught here and only logged below; nothing is rethrown to the use case.
                Result.failure(e)
            }
            // Because isSuccess is checked first, getOrThrow on the next line returns the value
            // and cannot throw.
            if (response.isSuccess) {
                val data = response.getOrThrow()
                // status is read through a safe call, so a parsed body whose response part is
                // absent logs "null" rather than failing.
                Timber.d("AnalyticRemoteDataSourceImpl_saveAnalyticEvent_success status: ${data.response?.status}")
            } else {
                // The logged message can itself be null. The failure ends here, and neither the
                // caller nor the use case hears about it.
                Timber.d("AnalyticRemoteDataSourceImpl_saveAnalyticEvent_failure status: ${response.exceptionOrNull()?.message}")
            }
        })
    }

    /**
     * Unlike saveAnalyticEvent, this callback unwraps JsonObjectWrapper outside the try. A body
     * that fails that first parse therefore throws out of the callback instead of becoming a
     * failed Result; only the second parse into BaseResponseApi is guarded.
     */
    override suspend fun sendAnalyticEvent(event: AnalyticEventSend) {
        // The arguments are positional, so their order must match the parameter order of the use
        // case's invoke. If two neighbouring parameters share a type, swapping them still compiles
        // and puts each value in the wrong slot. The trailing lambda is the response callback.
        SendAnalyticsUseCase()(
            event.connectionType,
            event.appSessionId,
            event.userAgent,
            event.clientBuildVersion,
            event.shellBuildVersion,
            event.wumcBuildNumber,
            event.ipAddress,
            event.appSessionId
        ) { responseDataJson ->
            val jsonObjectData = gson.fromJson(responseDataJson, JsonObjectWrapper::class.java).jsonObject
            // Parse the wrapped payload, keeping any parse error as a failed result
            val response: Result<BaseResponseApi> = try {
                // The try covers only turning the already extracted inner object into
                // BaseResponseApi, using the same TypeToken approach as the save path.
                Result.success(gson.fromJson<BaseResponseApi>(jsonObjectData.toString(), object : TypeToken<BaseResponseApi>() {}.type))
            } catch (e: Exception) {
                // A failure of this second parse is kept as a Result and logged below; it does not
                // reach the caller of sendAnalyticEvent.
                Result.failure(e)
            }
            // The logging matches saveAnalyticEvent except for the sendAnalyticEvent tag, which
            // tells the two paths apart in the log.
            if (response.isSuccess) {
                val data = response.getOrThrow()
                Timber.d("AnalyticRemoteDataSourceImpl_sendAnalyticEvent_success status: ${data.response?.status}")
            } else {
                Timber.d("AnalyticRemoteDataSourceImpl_sendAnalyticEvent_failure status: ${response.exceptionOrNull()?.message}")
            }
        }
    }

    /**
     * This is an exhaustive when over AnalyticEventType with no else branch. Because it is used as
     * the return expression, a new enum constant will not compile until it gets a branch here.
     * Each branch logs its type and delegates to exactly one mapper, which builds a single MK
     * event.
     */
    private fun generateEventObject(eventType: AnalyticEventType, event: AnalyticEventSave) : MKAnalyticEvent {
        return when(eventType){
            // BUFFERING shares the play mapper. Buffering events therefore go out as
            // MKPlayAnalyticEvent with the same fields as PLAY, and the debug line reads PLAY for
            // both.
            AnalyticEventType.PLAY, AnalyticEventType.BUFFERING -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.PLAY")
                mapToNetworkLibraryPlayEvent(event)
            }
            // The two metrics types build a nested sub-event inside the outer event; every other
            // branch produces a flat event.
            AnalyticEventType.PLAYBACK_METRICS -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.PLAYBACK_METRICS")
                mapToNetworkLibraryPlaybackEvent(event)
            }
            AnalyticEventType.PLAYOUT_METRICS -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.PLAYOUT_METRICS")
                mapToNetworkLibraryPlayoutEvent(event)
            }
            AnalyticEventType.DIALOG -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.DIALOG")
                mapToNetworkLibraryDialogEvent(event)
            }
            AnalyticEventType.HUB -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.HUB")
                mapToNetworkLibraryHubEvent(event)
            }
            AnalyticEventType.FAVORITE -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.FAVORITE")
                mapToNetworkLibraryFavoriteEvent(event)
            }
            AnalyticEventType.ERROR -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.ERROR")
                mapToNetworkLibraryErrorEvent(event)
            }
            AnalyticEventType.DETAILS -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.DETAILS")
                mapToNetworkLibraryDetailsEvent(event)
            }
            AnalyticEventType.NAVIGATION -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.NAVIGATION")
                mapToNetworkLibraryNavigationEvent(event)
            }
            // CRASH, FILTER, RECORDING, SETTINGS, SESSION_END and SESSION_BACKGROUND all map to
            // classes built from the same five fields: serialNo, eventName, startTimeUtc,
            // transactionId and pageUrl.
            AnalyticEventType.CRASH -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.CRASH")
                mapToNetworkLibraryCrashEvent(event)
            }
            AnalyticEventType.FILTER -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.FILTER")
                mapToNetworkLibraryFilterEvent(event)
            }
            AnalyticEventType.RECORDING -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.RECORDING")
                mapToNetworkLibraryRecordingEvent(event)
            }
            AnalyticEventType.SEARCH -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.SEARCH")
                mapToNetworkLibrarySearchEvent(event)
            }
            AnalyticEventType.SESSION_BACKGROUND -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.SESSION_BACKGROUND")
                mapToNetworkLibrarySessionBackgroundEvent(event)
            }
            AnalyticEventType.SESSION_END -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.SESSION_END")
                mapToNetworkLibrarySessionEndEvent(event)
            }
            AnalyticEventType.SESSION_RESUME -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.SESSION_RESUME")
                mapToNetworkLibrarySessionResumeEvent(event)
            }
            // SESSION_START, SESSION_RESUME and SEARCH carry only four fields and omit pageUrl.
            AnalyticEventType.SESSION_START -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.SESSION_START")
                mapToNetworkLibrarySessionStartEvent(event)
            }
            AnalyticEventType.SETTINGS -> {
                Timber.d("AnalyticRemoteDataSourceImpl_AnalyticEventType.SETTINGS")
                mapToNetworkLibrarySettingsEvent(event)
            }
        }
    }

    /**
     * This is the widest flat mapping. It copies the common fields plus playback, schedule,
     * channel and service identifiers one to one. Values pass through unchanged, so a null in the
     * domain event stays null in the MK event. Apart from startTimeUTC, which becomes
     * startTimeUtc, parameter names match the source fields.
     */
    private fun mapToNetworkLibraryPlayEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKPlayAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            transactionId = event.transactionId,
            pageUrl = event.pageUrl,
            playMode = event.playMode,
            playbackType = event.playbackType,
            assetTitle = event.assetTitle,
            positionSeconds = event.positionSeconds,
            runtimeSeconds = event.runtimeSeconds,
            playbackSessionId = event.playbackSessionId,
            scheduleItemId = event.scheduleItemId,
            userScheduleItemId = event.userScheduleItemId,
            programId = event.programId,
            titleId = event.titleId,
            mediaId = event.mediaId,
            providerId = event.providerId,
            isPPV = event.isPPV,
            callLetter = event.callLetter,
            glfProgramId = event.glfProgramId,
            catchupKey = event.catchupKey,
            channelNumber = event.channelNumber,
            serviceCollectionId = event.serviceCollectionId,
            serviceGrouping = event.serviceGrouping,
            serviceId = event.serviceId,
            stationId = event.stationId,
            tags = event.tags,
            totalResponseTime = event.totalResponseTime
        )
    }

    /**
     * Dialog events keep only the common fields plus elementName and dialogType. Neither
     * transactionId nor pageUrl is sent.
     */
    private fun mapToNetworkLibraryDialogEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKDialogAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            elementName = event.elementName,
            dialogType = event.dialogType
        )
    }

    /**
     * The domain's localizedName is sent under the MK name localizedElementName, next to hubName
     * and transactionId.
     */
    private fun mapToNetworkLibraryHubEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKHubAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            hubName = event.hubName,
            localizedElementName = event.localizedName,
            transactionId = event.transactionId
        )
    }

    /**
     * Favourite events carry the action and assetIds alongside transactionId, and pageUrl is left
     * out.
     */
    private fun mapToNetworkLibraryFavoriteEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKFavoriteAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            action = event.action,
            assetIds = event.assetIds,
            transactionId = event.transactionId,
        )
    }

    /**
     * Error code, message, type and the isRecoverable flag are copied without being interpreted.
     * Whether an error counts as recoverable is decided by whoever built the event.
     */
    private fun mapToNetworkLibraryErrorEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKErrorAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            errorCode = event.errorCode,
            errorMessage = event.errorMessage,
            errorType = event.errorType,
            isRecoverable = event.isRecoverable,
            transactionId = event.transactionId
        )
    }

    /**
     * The MK parameter assetId is filled from the domain field assetIds, so the value under the
     * plural name lands in the singular-named slot.
     */
    private fun mapToNetworkLibraryDetailsEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKDetailsAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            assetTitle = event.assetTitle,
            assetId = event.assetIds,
            detailsType = event.detailsType,
            transactionId = event.transactionId
        )
    }

    /**
     * Navigation events add navigationState, name, originId and similarItemIds to the common
     * fields; no value is derived.
     */
    private fun mapToNetworkLibraryNavigationEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKNavigationAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            navigationState = event.navigationState,
            name = event.name,
            transactionId = event.transactionId,
            originId = event.originId,
            similarItemIds = event.similarItemIds
        )
    }

    /**
     * Builds the playback sub-event first and nests it under playbackMetrics. Every metric is read
     * through event.playbackMetrics?. If that block is null, all metric fields are null, but
     * callLetter, channelNumber, programId, titleId and assetTitle still come from the top-level
     * event. Collections become arrays through toTypedArray, and a null collection stays null
     * rather than becoming an empty array. channelNumber is sent as text: a numeric 7 becomes "7",
     * and null stays null.
     */
    private fun mapToNetworkLibraryPlaybackEvent(event: AnalyticEventSave): MKAnalyticEvent {
        val subEvent = MKPlaybackMetricsAnalyticSubEvent(
            durationsWatched = event.playbackMetrics?.durationsWatched?.toTypedArray(),
            playbackStalls = event.playbackMetrics?.playbackStalls,
            bitrateProfiles = event.playbackMetrics?.bitrateProfiles?.toTypedArray(),
            averageBitrate = event.playbackMetrics?.averageBitrate,
            bufferFillTimes = event.playbackMetrics?.bufferFillTimes?.toTypedArray(),
            droppedVideoFrames = event.playbackMetrics?.droppedVideoFrames,
            audioVideoSyncErrors = event.playbackMetrics?.audioVideoSyncErrors,
            bitrateAudioProfiles = event.playbackMetrics?.bitrateAudioProfiles?.toTypedArray(),
            bitrateAudioTimeStamp = event.playbackMetrics?.bitrateAudioTimeStamp?.toTypedArray(),
            bitrateVideoProfiles = event.playbackMetrics?.bitrateVideoProfiles?.toTypedArray(),
            bitrateVideoTimeStamp = event.playbackMetrics?.bitrateVideoTimeStamp?.toTypedArray(),
            callLetter = event.callLetter,
            channelNumber = event.channelNumber?.toString(),
            mediaId = event.playbackMetrics?.mediaId,
            playbackStallsTimeStamps = event.playbackMetrics?.playbackStallsTimeStamps?.toTypedArray(),
            selectedAudioTrack = event.playbackMetrics?.selectedAudioTrack,
            selectedSubtitleTrack = event.playbackMetrics?.selectedSubtitleTrack,
            throughputTimeStamps = event.playbackMetrics?.throughputTimeStamps?.toTypedArray(),
            throughputValues = event.playbackMetrics?.throughputValues?.toTypedArray(),
            drmErrors = event.playbackMetrics?.drmErrors,
            bytesTransferred = event.playbackMetrics?.bytesTransferred,
            transferDuration = event.playbackMetrics?.transferDuration,
            programId = event.programId,
            titleId = event.titleId,
            assetTitle = event.assetTitle
        )
        // programId, titleId and assetTitle are set both here and in the sub-event from the same
        // source fields, so both levels carry identical values.
        return MKPlaybackMetricsAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            transactionId = event.transactionId,
            pageUrl = event.pageUrl,
            playbackType = event.playbackType,
            playbackSessionId = event.playbackSessionId,
            programId = event.programId,
            titleId = event.titleId,
            assetTitle = event.assetTitle,
            serviceGrouping = event.serviceGrouping,
            playbackMetrics = subEvent,
            serviceId = event.serviceId,
            serviceCollectionId = event.serviceCollectionId,
        )
    }

    /**
     * Follows the same pattern as the playback mapping: each metric comes from
     * event.playoutMetrics? and is null when that block is null, and channelNumber is converted to
     * text. Here mediaId comes from the top-level event, whereas the playback mapping takes it
     * from its metrics block. tracks is passed without conversion, while only the two profile
     * lists become arrays.
     */
    private fun mapToNetworkLibraryPlayoutEvent(event: AnalyticEventSave): MKAnalyticEvent{
        val subEvent = MKPlayoutMetricsAnalyticSubEvent(
            termination = event.playoutMetrics?.termination,
            durationWatched = event.playoutMetrics?.durationWatched,
            playbackStalls = event.playoutMetrics?.playbackStalls,
            bitrateProfiles = event.playoutMetrics?.bitrateProfiles?.toTypedArray(),
            bytesTransferred = event.playoutMetrics?.bytesTransferred,
            droppedVideoFrames = event.playoutMetrics?.droppedVideoFrames,
            fpsRequestDuration = event.playoutMetrics?.fpsRequestDuration,
            fpsCertRequestDuration = event.playoutMetrics?.fpsCertRequestDuration,
            bitrateVideoProfiles = event.playoutMetrics?.bitrateVideoProfiles?.toTypedArray(),
            blankScreenDuration = event.playoutMetrics?.blankScreenDuration,
            callLetter = event.callLetter,
            channelNumber = event.channelNumber?.toString(),
            drmRequestDuration = event.playoutMetrics?.drmRequestDuration,
            finalBeaconDuration = event.playoutMetrics?.finalBeaconDuration,
            initPlayerDuration = event.playoutMetrics?.initPlayerDuration,
            manifestMode = event.playoutMetrics?.manifestMode,
            manifestRetryCountActualValue = event.playoutMetrics?.manifestRetryCountActualValue,
            manifestRetryCountConfiguredValue = event.playoutMetrics?.manifestRetryCountConfiguredValue,
            manifestRetryReason = event.playoutMetrics?.manifestRetryReason,
            manifestRetryUrl = event.playoutMetrics?.manifestRetryUrl,
            masterManifestRequestDuration = event.playoutMetrics?.masterManifestRequestDuration,
            mediaId = event.mediaId,
            programId = event.programId,
            programQueryDuration = event.playoutMetrics?.programQueryDuration,
            registerDeviceDuration = event.playoutMetrics?.registerDeviceDuration,
            rollRequestDuration = event.playoutMetrics?.rollRequestDuration,
            startPlaybackDuration = event.playoutMetrics?.startPlaybackDuration,
            startPlayPosition = event.playoutMetrics?.startPlayPosition,
            stopPlaybackDuration = event.playoutMetrics?.stopPlaybackDuration,
            stopPlayPosition = event.playoutMetrics?.stopPlayPosition,
            tracks = event.playoutMetrics?.tracks,
            transferDuration = event.playoutMetrics?.transferDuration,
            tuneDuration = event.playoutMetrics?.tuneDuration,
            vsppSessionId = event.playoutMetrics?.vsppSessionId,
            titleId = event.titleId,
            assetTitle = event.assetTitle,
        )
        // playbackTSessionId and playbackSessionId both receive event.playbackSessionId, so the
        // two MK fields always hold the same value. Playback start and end times are passed
        // through without any check on their order.
        return MKPlayoutMetricsAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            transactionId = event.transactionId,
            pageUrl = event.pageUrl,
            playbackType = event.playbackType,
            playbackTransition = event.playbackTransition,
            playbackTSessionId = event.playbackSessionId,
            playbackEndTimeUtc = event.playbackEndTimeUtc,
            playbackStartTimeUtc = event.playbackStartTimeUtc,
            playbackSessionId = event.playbackSessionId,
            programId = event.programId,
            titleId = event.titleId,
            assetTitle = event.assetTitle,
            serviceGrouping = event.serviceGrouping,
            playoutMetrics = subEvent,
            serviceId = event.serviceId,
            serviceCollectionId = event.serviceCollectionId
        )
    }

    /**
     * Crash events carry only the five common fields. Nothing else from AnalyticEventSave, such as
     * error details, is mapped.
     */
    private fun mapToNetworkLibraryCrashEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKCrashLogAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            transactionId = event.transactionId,
            pageUrl = event.pageUrl
        )
    }

    /**
     * Uses the same field set as the crash, recording, settings, session end and session
     * background mappers; only the MK class built differs.
     */
    private fun mapToNetworkLibraryFilterEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKFilterAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            transactionId = event.transactionId,
            pageUrl = event.pageUrl
        )
    }

    /**
     * Recording events carry no recording-specific fields here, only the five common ones.
     */
    private fun mapToNetworkLibraryRecordingEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKRecordingAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            transactionId = event.transactionId,
            pageUrl = event.pageUrl
        )
    }

    /**
     * Settings events likewise send only the five common fields; no setting name or value is
     * mapped.
     */
    private fun mapToNetworkLibrarySettingsEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKSettingsAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            transactionId = event.transactionId,
            pageUrl = event.pageUrl
        )
    }

    /**
     * Session start omits pageUrl, unlike session end and session background.
     */
    private fun mapToNetworkLibrarySessionStartEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKSessionStartAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            transactionId = event.transactionId,
        )
    }

    /**
     * Session resume has the same four fields as session start, again without pageUrl.
     */
    private fun mapToNetworkLibrarySessionResumeEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKSessionResumeAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            transactionId = event.transactionId,
        )
    }

    /**
     * Session end includes pageUrl along with the four base fields.
     */
    private fun mapToNetworkLibrarySessionEndEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKSessionEndAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            transactionId = event.transactionId,
            pageUrl = event.pageUrl
        )
    }

    /**
     * Session background uses the same five fields as session end; only the MK class differs.
     */
    private fun mapToNetworkLibrarySessionBackgroundEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKSessionBackgroundAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            transactionId = event.transactionId,
            pageUrl = event.pageUrl
        )
    }

    /**
     * Search events carry no query or result data, only the four base fields without pageUrl.
     */
    private fun mapToNetworkLibrarySearchEvent(event: AnalyticEventSave): MKAnalyticEvent {
        return MKSearchAnalyticEvent(
            serialNo = event.serialNo,
            eventName = event.eventName,
            startTimeUtc = event.startTimeUTC,
            transactionId = event.transactionId,
        )
    }

}
