/*
 * Serves TV programme schedules from the local schedule store and falls back to the remote source
 * when the local data is empty, too short or has gaps. Each read method first queries `local`. If
 * the result is not good enough, it calls `fetchRemote`, which collects the remote result and
 * writes it into the store through `updateMenuElements`, and then often queries `local` again.
 * Catch-up, start-over, time-shifting and upcoming-event lookups go straight to `remote`.
 * `clearAll` empties both the channel store and the schedule store.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.TimeUtils
import com.galnevex.common.domain.TimeZoneHelper
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.request.ProgramRequest
import com.galnevex.network.cloud.datasource.ScheduleRemoteDataSource
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.utils.ProgramGapChecker
import com.galnevex.network.db.datasource.ChannelLocalInterface
import com.galnevex.network.db.datasource.ScheduleInterface
import com.galnevex.network.db.flowFlatMap

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * `local` holds the schedule, `remote` supplies fresh programmes, and `localChannel` is read to
 * decide whether a channel is pay-per-view and is cleared in `clearAll`.
 */
class ProgramTvRepositoryImpl(private val local: ScheduleInterface, private val remote : ScheduleRemoteDataSource, private val localChannel: ChannelLocalInterface) :
    ProgramRepository {

    override suspend fun getCurrentPrograms(startDate: Long, endDate: Long, channelId: String): Flow<List<Program>> {
        // The same instant is passed as both bounds of the query below, so the store is asked for
        // programmes whose span covers the current moment.
        val currentDate : Long? = TimeUtils.getNowEpoch() / 1000
        Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getCurrentPrograms channelId: $channelId startDate: $startDate endDate: $endDate currentDate: $currentDate}")
        val localPrograms = local.findCurrentPrograms(currentDate!!, currentDate, channelId)
        return if (localPrograms.isNotEmpty()) {
            Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getCurrentPrograms response when local programs exists channelId: $channelId startDate: $startDate endDate: $endDate currentDate: $currentDate programs size: ${localPrograms.size}")
            return flowOf(localPrograms)
        } else {
            Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getCurrentPrograms response when local programs is empty channelId: $channelId startDate: $startDate endDate: $endDate currentDate: $currentDate")
            // `fetchRemote` returns only after the remote result has been collected and stored, so
            // the second local query can see the new rows. If nothing matching arrives, the flow
            // emits an empty list.
            fetchRemote(startDate, endDate, channelId)
            return flowOf(local.findCurrentPrograms(currentDate,currentDate, channelId))
        }
    }

    override suspend fun getProgramsByStartEndAndIdNoFlow(
        startDate: Long,
        endDate: Long,
        channelId: String,
        channelIsPayPerView: Boolean?
    ): Flow<List<Program>> {
        Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getProgramsByStartEndAndIdNoFlow channelId: $channelId startDate: $startDate endDate: $endDate currentTimeMillis: ${currentTimeMillis()}")
        // The millisecond bounds are divided by 1000 because the local store is queried in
        // seconds. For example, 1_700_000_000_000 becomes 1_700_000_000.
        var programs = local.findProgramsByDateAndChannelIdNoFlow(startDate.div(1000), endDate.div(1000), channelId)
        // A single stored programme is treated like an empty result and triggers a remote refresh.
        // Only two or more rows are served as they are.
        if(programs.isNullOrEmpty() || programs.size == 1) {
            Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getProgramsByStartEndAndIdNoFlow response when list is null or empty or size is 1 channelId: $channelId startDate: $startDate endDate: $endDate programs size: ${programs.size}")
            // The pay-per-view flag is passed through, so the caller's flag selects the remote
            // endpoint instead of the stored channel record.
            fetchRemote(startDate, endDate, channelId, channelIsPayPerView)
            programs = local.findProgramsByDateAndChannelIdNoFlow(startDate.div(1000), endDate.div(1000),
                channelId)
        } else {
            Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getProgramsByStartEndAndIdNoFlow response when programs size > 1 channelId: $channelId startDate: $startDate endDate: $endDate programs size: ${programs.size}")
        }
        return flowOf( programs)
    }

    override suspend fun getProgramsByStartEndAndId(startDate: Long, endDate: Long, channelId: String
    ): Flow<List<Program>> {
        Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getProgramsByStartEndAndId channelId: $channelId startDate: $startDate endDate: $endDate currentTimeMillis: ${currentTimeMillis()}")
        var programs = local.findProgramsByDateAndChannelIdNoFlow(startDate.div(1000), endDate.div(1000), channelId)
        Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getProgramsByStartEndAndId channelId: $channelId startDate: $startDate endDate: $endDate programs size: ${programs.size} programs.first.end: ${programs.firstOrNull()?.end} programs.last.end: ${programs.lastOrNull()?.end}")
        // Gaps are only checked on a non-empty local list
        if (programs.isNotEmpty() && ProgramGapChecker.checkProgramGaps(programs, startDate, endDate)) {
            Timber.d("getProgramsByStartEndAndId_hasGaps program's size: ${programs.size}, channelID: $channelId")
            fetchRemote(startDate, endDate, channelId)
            programs = local.findProgramsByDateAndChannelIdNoFlow(startDate.div(1000), endDate.div(1000),
                channelId)
        } else if (programs.isNullOrEmpty()) {
            Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getProgramsByStartEndAndId response when programs is null or empty channelId: $channelId startDate: $startDate endDate: $endDate")
            fetchRemote(startDate, endDate, channelId)
            programs = local.findProgramsByDateAndChannelIdNoFlow(startDate.div(1000), endDate.div(1000),
                channelId)
        } else {
            Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getProgramsByStartEndAndId response when programs exists channelId: $channelId programs size: ${programs.size}")
        }
        return flowOf(programs)
    }

    override suspend fun getNextProgramByEndAndId(
        startDate: Long,
        endDate: Long,
        channelId: String
    ): Flow<Program?> {
        Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getNextProgramByEndAndId channelId: $channelId startDate: $startDate endDate: $endDate")
        // This call goes straight to the remote source with the caller's bounds as given, with no
        // local lookup and no write to the store.
        return flowOf(remote.getNextProgram(startDate , endDate, channelId))
    }

    override suspend fun getProgramsByRequest(request: ProgramRequest): Flow<List<Program>> {
        Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getProgramsByRequest channelId: ${request.channelId} startDate: ${request.startDate} endDate: ${request.endDate}")
        // Start and end of today, in milliseconds, in the helper's time zone. The request bounds
        // are compared with these to decide whether a neighbouring day must be fetched.
        val startDayCalendar =
            DateUtils.restartDay(Calendar.getInstance(TimeZoneHelper.timeZoneHelper)).timeInMillis
        val endDayCalendar =
            DateUtils.setLastDateOfDay(Calendar.getInstance(TimeZoneHelper.timeZoneHelper)).timeInMillis
        val programs = local.findProgramsByRequest(request)
        Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getProgramsByRequest channelId: ${request.channelId} startDate: ${request.startDate} endDate: ${request.endDate} local programs findProgramsByRequest size: ${programs.size}")
        if (programs.isNullOrEmpty()) {
            // A missing request bound is replaced by the current time. A request with no
            // `startDate` can never be earlier than the start of today, so the yesterday fetch is
            // skipped for it.
            if (startDayCalendar > (request.startDate ?: currentTimeMillis())) {
                // Both retry bounds are set to the start of yesterday, so the remote call receives
                // the same instant twice.
                val startDateRetry = DateUtils.restartDay(DateUtils.getCalendarFromCurrent(-1)).timeInMillis
                val endDateRetry =  DateUtils.restartDay(DateUtils.getCalendarFromCurrent(-1)).timeInMillis
                fetchRemote(startDateRetry, endDateRetry, request.channelId!!)
            } else if (endDayCalendar < (request.endDate ?: currentTimeMillis())) {
                val startDateRetry = DateUtils.restartDay(DateUtils.getCalendarFromCurrent(1)).timeInMillis
                val endDateRetry =  DateUtils.restartDay(DateUtils.getCalendarFromCurrent(1)).timeInMillis
                fetchRemote(startDateRetry, endDateRetry, request.channelId!!)
            }

            Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getProgramsByRequest channelId: ${request.channelId} startDate: ${request.startDate} endDate: ${request.endDate} programs is null or empty -> fetchRemote (retry: ${request.retry})")
            // Today is always fetched when nothing was stored. The empty list is returned at once,
            // and the fetched rows are only visible to a later call.
            fetchRemote(startDayCalendar, endDayCalendar, request.channelId!!)
            return flowOf(listOf())
        } else {
            // Every non-empty branch that fetches also checks `retry < maxRetry` and increments
            // `retry` on the request object itself. Reusing the same request therefore stops extra
            // fetches once `maxRetry` is reached.
            if (startDayCalendar > (request.startDate ?: currentTimeMillis()) && request.retry < request.maxRetry) {
                val startDateRetry = DateUtils.restartDay(DateUtils.getCalendarFromCurrent(-1)).timeInMillis
                val endDateRetry =  DateUtils.restartDay(DateUtils.getCalendarFromCurrent(-1)).timeInMillis
                Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getProgramsByRequest channelId: ${request.channelId} startDate: ${request.startDate} endDate: ${request.endDate} programs startDayCalendar control -> fetchRemote (retry: ${request.retry})")
                fetchRemote(startDateRetry, endDateRetry, request.channelId!!)
                request.retry++
                return flowOf(programs)
            } else if (endDayCalendar < (request.endDate ?: currentTimeMillis()) && request.retry < request.maxRetry) {
                val startDateRetry = DateUtils.restartDay(DateUtils.getCalendarFromCurrent(1)).timeInMillis
                val endDateRetry =  DateUtils.restartDay(DateUtils.getCalendarFromCurrent(1)).timeInMillis
                Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getProgramsByRequest channelId: ${request.channelId} startDate: ${request.startDate} endDate: ${request.endDate} programs endDayCalendar control -> fetchRemote (retry: ${request.retry})")
                fetchRemote(startDateRetry, endDateRetry, request.channelId!!)
                request.retry++
                return flowOf(programs)
            } else if (request.limit != null && programs.isNotEmpty() && programs.size < request.limit!! && request.retry < request.maxRetry) {
                if (request.startDate != null) {
                    // The day offset equals the retry count: retry 0 fetches today, retry 1
                    // fetches tomorrow and retry 2 fetches the day after.
                    val startDateRetry =  DateUtils.restartDay(DateUtils.getCalendarFromCurrent(request.retry)).timeInMillis
                    val endDateRetry =  DateUtils.restartDay(DateUtils.getCalendarFromCurrent(request.retry)).timeInMillis

                    Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getProgramsByRequest channelId: ${request.channelId} startDate: ${request.startDate} endDate: ${request.endDate} final request startDate != null -> fetchRemote (retry: ${request.retry})")
                    fetchRemote(startDateRetry, endDateRetry, request.channelId!!)
                } else if (request.endDate != null) {
                    // With only an end bound the offset is negative, so retry 2 fetches the day
                    // before yesterday and the search walks backwards.
                    val startDateRetry = DateUtils.restartDay(DateUtils.getCalendarFromCurrent(request.retry * -1)).timeInMillis
                    val endDateRetry =  DateUtils.restartDay( DateUtils.getCalendarFromCurrent(request.retry * -1)).timeInMillis
                    Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getProgramsByRequest channelId: ${request.channelId} startDate: ${request.startDate} endDate: ${request.endDate} final request endDate != null -> fetchRemote (retry: ${request.retry})")
                    fetchRemote(startDateRetry, endDateRetry, request.channelId!!)
                }
                // The counter advances even when both bounds are null and no fetch was made.
                request.retry++
                return flowOf(programs)
            } else {
                return flowOf(programs)
            }
        }
    }

    override suspend fun getCatchupInformation(program: Program): Flow<LiveInfo> {
        Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getCatchupInformation program: ${program.id}")
        // Catch-up details come straight from the remote source as its flow, with no local
        // caching.
        return remote.getCatchUpLiveInfo(program)
    }

    override suspend fun getStartOverInformation(
        assetLive: AssetLive,
        program: Program
    ): Flow<LiveInfo> {
        Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getStartOverInformation program: ${program.id}")
        return remote.getStartOverInfo(assetLive, program)
    }

    override suspend fun clearAll(): Flow<Unit> {
        Timber.d("REQUESTS_PERFORMANCE PROGRAMS_ISSUE ProgramTvRepositoryImpl clearAll -> removeAll channels")
        // Channels are removed before schedule rows; both stores are empty once this returns.
        localChannel.removeAll()
        local.removeAll()
        return flowOf(Unit)
    }

    override suspend fun getTimeShiftingService(): Long {
        Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getTimeShiftingService")
        // Returns whatever value the remote source reports, without caching.
        return remote.getTimeShiftingAvailability()
    }

    override suspend fun getUpcomingEvents(
        eventId: String,
        isSerie: Boolean
    ): Flow<List<Program>> {
        Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl getUpcomingEvents")
        return remote.getUpcomingEvents(eventId, isSerie)
    }



    private suspend fun fetchRemoteNoFlow(
        startDate: Long,
        endDate: Long,
        channelId: String
    ): Flow<List<Program>> {
        Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl fetchRemoteNoFlow channelId: $channelId startDate: $startDate endDate: $endDate")
        // Each emitted list is written into the local store before it is passed downstream, so
        // collecting this flow also updates the cache.
        return remote.getProgramByChannelId(startDate, endDate, channelId).flowFlatMap { elements ->
            updateMenuElements(elements)
            return@flowFlatMap elements
        }
    }

    private suspend fun fetchRemote(startDate: Long, endDate: Long, channelId: String, channelIsPayPerView: Boolean? = null) {
        Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl fetchRemote channelId: $channelId startDate: $startDate endDate: $endDate")
        // `withContext` waits for its child `async` to finish before returning the `Deferred`. The
        // remote request is therefore made on the IO dispatcher, and `await` then yields its
        // result at once.
        withContext(Dispatchers.IO) {
            async {
                // An explicit flag wins: `false` selects the standard programme endpoint and
                // `true` the extended pay-per-view endpoint.
                if (channelIsPayPerView != null) {
                    if (channelIsPayPerView == false) {
                        Timber.d("STEP_ISSUE PROGRAMS_ISSUE fetchRemote getProgramByChannelId channelId: $channelId currentTime: ${System.currentTimeMillis()} startDate: $startDate endDate: $endDate")
                        remote.getProgramByChannelId(startDate, endDate, channelId)
                    } else {
                        Timber.d("STEP_ISSUE PPV_FLOW fetchRemote channel $channelId is PPV")
                        Timber.d("STEP_ISSUE PPV_FLOW fetchRemote getExtendedProgramByChannelId channelId: $channelId currentTime: ${System.currentTimeMillis()} startDate: $startDate endDate: $endDate")
                        remote.getExtendedProgramByChannelId(startDate, endDate, channelId)
                    }
                } else {
                    // Without an explicit PPV flag, the locally stored channel decides
                    val channel = localChannel.getChannels().firstOrNull { it.idAsset == channelId }
                    // A channel not found in the local channel store is treated as not
                    // pay-per-view and uses the standard endpoint.
                    if (channel != null && channel.isPayPerView) {
                        Timber.d("STEP_ISSUE PPV_FLOW fetchRemote channel $channelId is PPV")
                        Timber.d("STEP_ISSUE PPV_FLOW fetchRemote getExtendedProgramByChannelId channelId: $channelId currentTime: ${System.currentTimeMillis()} startDate: $startDate endDate: $endDate")
                        remote.getExtendedProgramByChannelId(startDate, endDate, channelId)
                    } else {
                        Timber.d("STEP_ISSUE PROGRAMS_ISSUE fetchRemote getProgramByChannelId channelId: $channelId currentTime: ${System.currentTimeMillis()} startDate: $startDate endDate: $endDate")
                         remote.getProgramByChannelId(startDate, endDate, channelId)
                    }
                }
            }
        }.await().collect { elements ->
            updateMenuElements(elements)
        }
    }

    /**
     * Writes the fetched programmes into the schedule store through `updateChannels`. The log
     * reads the channel id from the first element only, so it shows null for an empty list.
     */
    private fun updateMenuElements(elements: List<Program>) {
        Timber.d("STEP_ISSUE PROGRAMS_ISSUE ProgramTvRepositoryImpl updateMenuElements for channelId: ${elements.firstOrNull()?.channelId} programs size ${elements.size}")

        // A failed write is caught and its message printed, so the caller carries on and its
        // follow-up local query returns whatever the store still holds.
        try {
            local.updateChannels(elements)
        } catch (e: Exception) {
            print(e.message)
        }
    }
}
