/*
 * Finds the subscribed channel for the first reminder whose program starts within params
 * milliseconds and attaches that program's events for today to it. Each reminder is matched by
 * channel id against the user's subscribed channels. Each repository flow is read for its first
 * emission only.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.TimeUtils
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.RemindersRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf

class GetCurrentReminderProgram(
    private val channelRepository: ChannelRepository,
    private val programRepository: ProgramRepository,
    private val remindersRepository: RemindersRepository,
) : FlowUseCase<AssetLive?, Long>() {

    override suspend fun execute(params: Long): Flow<AssetLive?> {
        return try {
            val assetReminderProfileList =
                remindersRepository.getReminders(false).first().filter {
                    // Keeps reminders that start less than params ms from now. For example, params
                    // 600000 keeps a program starting in 300000 ms, and one already started gives
                    // a negative gap, so it is kept too.
                    it.programStart - System.currentTimeMillis() < params
                }
            val assetLiveList = arrayListOf<AssetLive?>()
            assetReminderProfileList.forEach {
                val assetLive =
                    channelRepository.getChannelsUserSubscribed().first().find { assetLive ->
                        assetLive.id == it.channelId
                    }
                assetLive?.let { setupUserSubscribedUseCase ->
                    val program = programRepository.getProgramsByStartEndAndId(
                        TimeUtils.getStartOfDay(),
                        TimeUtils.getEndOfDay(),
                        it.channelId
                    ).firstOrNull()
                    val events = program?.filter { elem ->
                        elem.id == it.programId
                    } ?: emptyList()
                    // The matched channel object is changed in place. Its events hold only today's
                    // entries whose id is the reminder's programId, or an empty list when no
                    // listing arrives.
                    setupUserSubscribedUseCase.events = events
                    setupUserSubscribedUseCase.programId = it.programId
                }
                assetLiveList.add(assetLive)
            }
            // This is null when no reminder passes the filter, or when the first reminder's
            // channel is not among the subscribed ones.
            flowOf(assetLiveList.firstOrNull())
        } catch (ex: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops instead of ending as an empty
            // flow.
            throw ex
        } catch (ex: Exception) {
            // Any other failure gives a flow that emits nothing, not null.
            flowOf()
        }
    }
}
