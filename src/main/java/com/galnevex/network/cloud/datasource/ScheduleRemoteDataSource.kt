/*
 * Declares suspending remote schedule queries: a channel's programs within a start and end window
 * given as Long values, the next program, upcoming events of an event or series, time-shifting
 * availability, and catch-up or start-over LiveInfo.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.Program
import kotlinx.coroutines.flow.Flow

interface ScheduleRemoteDataSource {

    /** Gets the Programs for [channelId] between [startDate] and [endDate]. */
    suspend fun getExtendedProgramByChannelId(startDate: Long, endDate: Long, channelId: String): Flow<List<Program>>


    /**
     * Gets the Programs for [channelId] between [startDate] and [endDate].
     */
    suspend fun getProgramByChannelId(startDate: Long, endDate: Long, channelId: String): Flow<List<Program>>


    /**
     * Returns a single Program directly instead of a Flow, and the result may be null.
     */
    suspend fun getNextProgram(startDate: Long, endDate: Long, channelId: String): Program?

    suspend fun getUpcomingEvents(eventId: String, isSerie: Boolean): Flow<List<Program>>

    /**
     * Returns a bare Long directly, with no Flow wrapper.
     */
    suspend fun getTimeShiftingAvailability(): Long

    suspend fun getCatchUpLiveInfo(program: Program): Flow<LiveInfo>

    /**
     * Needs both the live asset and the program, whereas getCatchUpLiveInfo takes only the
     * program.
     */
    suspend fun getStartOverInfo(assetLive: AssetLive, program: Program): Flow<LiveInfo>
}
