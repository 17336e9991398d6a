/*
 * Looks up the next program for a filter's start date, end date and channel, then copies it with a
 * live or past type, the channel's dial, the user's access status and an optional pay-per-view
 * plan. The subscribed channels are read first, and each channel list drives the program query, so
 * the channel's dial and status come from that list.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramFilter
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.core.utils.isFutureFromNow
import com.galnevex.core.utils.isPastFromNow
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.db.flowFlatMap
import com.galnevex.network.db.flowFlatMapTransform

import kotlinx.coroutines.flow.Flow

class GetNextEventUseCase(
    private val programRepository: ProgramRepository,
    private val channelRepository: ChannelRepository,
    private val payPerViewRepository: PayPerViewRepository
) : FlowUseCase<Program?, ProgramFilter?>() {
    override suspend fun execute(params: ProgramFilter?): Flow<Program?> {
        val assetsLive = channelRepository.getChannelsUserSubscribed()

        // params!! throws NullPointerException when the use case is run with a null filter, even
        // though the type allows one.
        return assetsLive.flowFlatMapTransform { assets ->
            programRepository.getNextProgramByEndAndId(
                params!!.startDate,
                params.endDate,
                params.channelId
            )
                .flowFlatMap { program ->
                    if (program == null) return@flowFlatMap null

                    // LIVE only when start has passed and end has not; comparing with == true
                    // makes a null result from either check count as false, so the type becomes
                    // PAST.
                    val type = if (program.start.isPastFromNow() == true && program.end.isFutureFromNow() == true) ProgramType.LIVE
                    else ProgramType.PAST

                    // A channel missing from the subscribed list leaves dial null and sets the
                    // status to LOGGED_NOT_ALLOWED.
                    val dial =  assets.firstOrNull { it.id == params.channelId }
                    val assetStatus = dial?.assetStatus ?: AssetStatus.LOGGED_NOT_ALLOWED

                    // The plan is looked up only while the program has not ended; ended programs
                    // get a null plan.
                    val plan = if (program.end.isFutureFromNow() == true) {
                        payPerViewRepository.findPayPerViewById(program.ppvId)
                    } else {
                        null
                    }

                    program.copy(
                        programType = type,
                        channelDial = dial?.dial,
                        channelStatus = assetStatus,
                        payPerViewPlan = plan
                    )
                }
        }

    }
}
