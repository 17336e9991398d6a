/*
 * Declares programme guide queries for a channel within a start and end bound, plus upcoming
 * events, catch-up and start-over playback information. Most calls emit through a Flow;
 * getTimeShiftingService returns a Long directly. clearAll emits Unit once the implementation has
 * finished clearing.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.request.ProgramRequest

import kotlinx.coroutines.flow.Flow

interface ProgramRepository {
    suspend fun getProgramsByStartEndAndId(
        startDate: Long,
        endDate: Long,
        channelId: String
    ): Flow<List<Program>>

    /**
     * channelIsPayPerView defaults to null, so callers that omit it pass no pay-per-view hint at
     * all, which differs from passing false.
     */
    suspend fun getProgramsByStartEndAndIdNoFlow(
        startDate: Long,
        endDate: Long,
        channelId: String,
        channelIsPayPerView: Boolean? = null
    ): Flow<List<Program>>

    suspend fun getCurrentPrograms(
        startDate: Long,
        endDate: Long,
        channelId: String
    ): Flow<List<Program>>

    suspend fun getNextProgramByEndAndId(
        startDate: Long,
        endDate: Long,
        channelId: String
    ): Flow<Program?>

    suspend fun getProgramsByRequest(request: ProgramRequest): Flow<List<Program>>
    /**
     * isSerie defaults to false, so a caller must pass true explicitly to request series-level
     * upcoming events.
     */
    suspend fun getUpcomingEvents(
        eventId: String,
        isSerie: Boolean = false
    ): Flow<List<Program>>

    suspend fun clearAll(): Flow<Unit>
    /**
     * Returns a plain Long without a Flow, so the value is read once per call.
     */
    suspend fun getTimeShiftingService(): Long
    suspend fun getCatchupInformation(program: Program): Flow<LiveInfo>
    suspend fun getStartOverInformation(assetLive: AssetLive, program: Program): Flow<LiveInfo>
}
