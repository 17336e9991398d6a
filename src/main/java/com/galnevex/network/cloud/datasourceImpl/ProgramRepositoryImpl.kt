/*
 * Serves TV program schedules for channels: the local schedule store is read first, and the remote
 * source is fetched into it when the store has too few rows. Every remote fetch writes each
 * emitted program list into the store, and callers then get a fresh read of the store, never the
 * remote lists directly. Results are wrapped in single-value flows after all suspension has
 * finished, so collecting them does no further work. Catch-up, start-over and upcoming-event
 * lookups bypass the store and pass the remote flows through.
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
import com.galnevex.network.db.datasource.ScheduleInterface
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import timber.log.Timber

class ProgramRepositoryImpl(
    private val local: ScheduleInterface,
    private val remote: ScheduleRemoteDataSource
) : ProgramRepository {

    // Loads the channel's programs from the remote source and stores them locally.
    private suspend fun fetchRemote(
        mStartDate: Long,
        mEndDate: Long,
        channelId: String
    ) {
        // withContext waits for the async child before returning, so the await below returns the
        // already-built remote flow at once.
        val scheduleChannels = withContext(Dispatchers.IO) {
            async {
                remote.getProgramByChannelId(
                    mStartDate,
                    mEndDate,
                    channelId
                )
            }
        }
        // Collection runs in the caller's context, so each emitted list is written to the store in
        // turn before fetchRemote returns.
        scheduleChannels.await().collect {
            return@collect updateMenuElements(it)
        }
    }

    private fun updateMenuElements(menuElement: List<Program>) {
        try {
            local.updateChannels(menuElement)
        } catch (e: Exception) { }
    }

    /**
     * Unlike the other lookups, this one always fetches from the remote source before reading the
     * store, whatever the store already holds.
     */
    override suspend fun getCurrentPrograms(startDate: Long, endDate: Long, channelId: String): Flow<List<Program>> {

        fetchRemote(
            startDate,
            endDate,
            channelId
        )

        // The same instant is passed as both bounds, so the store is asked only about programs
        // around now.
        val nowEpoch = TimeUtils.getNowEpoch() / 1000

        return flowOf(
            local.findCurrentPrograms(
                nowEpoch,
                nowEpoch,
                channelId
            )
        )
    }

    override suspend fun getProgramsByStartEndAndId(
        startDate: Long, endDate: Long, channelId: String
    ): Flow<List<Program>> {
        // The store is queried with values a thousandth of those sent to the remote fetch. For
        // example, a startDate of 1,700,000,000,000 is queried as 1,700,000,000.
        var list: List<Program> = local.findProgramsByDateAndChannelId(
            startDate/1000,
            endDate/1000,
            channelId
        )
        // Three or more local rows are returned as they are. Fewer rows, or none, start a remote
        // fetch and the caller gets the rows read again from the store.
        if (!list.isNullOrEmpty()) {
            // For example, two stored rows trigger a fetch and a second read, while five rows are
            // returned with no network call.
            if (list.size < 3) {
                fetchRemote(
                    startDate,
                    endDate,
                    channelId
                )
                list = local.findProgramsByDateAndChannelId(startDate/1000, endDate/1000, channelId)
            }
        } else {
            fetchRemote(
                startDate,
                endDate,
                channelId
            )
            list = local.findProgramsByDateAndChannelId(startDate/1000, endDate/1000, channelId)
        }
        return flowOf(list)
    }

    override suspend fun getNextProgramByEndAndId(
        startDate: Long, endDate: Long, channelId: String
    ): Flow<Program?> {
        return flowOf()
    }

    /**
     * Only the request's channelId is used. The store is read at the current instant, but a fetch
     * covers the whole current day.
     */
    override suspend fun getProgramsByRequest(request: ProgramRequest): Flow<List<Program>> {

        // Each bound comes from its own Calendar in TimeZoneHelper's zone, so the fetch spans
        // restartDay through setLastDateOfDay of today.
        val mStartDate = DateUtils.restartDay(Calendar.getInstance(TimeZoneHelper.timeZoneHelper)).timeInMillis
        val mEndDate = DateUtils.setLastDateOfDay(Calendar.getInstance(TimeZoneHelper.timeZoneHelper)).timeInMillis

        var list: List<Program> = local.findProgramsByDateAndChannelId(
            currentTimeMillis()/1000,
            currentTimeMillis()/1000,
            request.channelId
        )
        if (!list.isNullOrEmpty()) {
            // The threshold is the same as in getProgramsByStartEndAndId: fewer than three rows
            // leads to a fetch and a re-read.
            if (list.size < 3) {
                fetchRemote(
                    mStartDate,
                    mEndDate,
                    request.channelId
                )
                list = local.findProgramsByDateAndChannelId(currentTimeMillis()/1000, currentTimeMillis()/1000, request.channelId)
            }
        } else {
            fetchRemote(
                mStartDate,
                mEndDate,
                request.channelId
            )
            list = local.findProgramsByDateAndChannelId(currentTimeMillis()/1000, currentTimeMillis()/1000, request.channelId)
        }
        return flowOf(list)
    }

    override suspend fun getProgramsByStartEndAndIdNoFlow(
        startDate: Long,
        endDate: Long,
        channelId: String,
        channelIsPayPerView: Boolean?
    ): Flow<List<Program>> {
        // Delegating means this call gets the same store-first, three-row threshold behaviour.
        return getProgramsByStartEndAndId(startDate, endDate, channelId)
    }

    override suspend fun getCatchupInformation(program: Program): Flow<LiveInfo> {
        // The catch-up result comes straight from the remote source and is not stored locally.
        return remote.getCatchUpLiveInfo(program)
    }

    override suspend fun getStartOverInformation(
        assetLive: AssetLive,
        program: Program
    ): Flow<LiveInfo> {
        return remote.getStartOverInfo(assetLive, program)
    }

    override suspend fun getTimeShiftingService(): Long {
        // No time-shifting service here: 0, as the network library's availability call gives.
        return 0L
    }

    override suspend fun clearAll(): Flow<Unit> {
        // The store is emptied before the flow is built, so the removal is complete before the
        // caller collects Unit.
        local.removeAll()
        return flowOf(Unit)
    }

    override suspend fun getUpcomingEvents(
        eventId: String,
        isSerie: Boolean
    ): Flow<List<Program>> {
        Timber.d("STEP_ISSUE", "PROGRAMS_ISSUE ProgramTvRepositoryImpl getUpcomingEvents")
        // Upcoming events come only from the remote source, with no local read or write.
        return remote.getUpcomingEvents(eventId, isSerie)
    }
}
