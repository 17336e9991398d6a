/*
 * Builds a live, de-duplicated list of one channel's programs from two program requests, with each
 * program enriched with the subscribed channel's dial, asset status and pay-per-view plan, then
 * passed through the catch-up availability check. The subscribed-channel flow is mapped through
 * flowFlatMapTransform into a combine of the two program flows, so a new list is computed when
 * either program flow emits.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.request.ProgramRequest
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import com.galnevex.network.db.flowFlatMapTransform
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetNowAndNextEventsUseCase(
    private val programRepository: ProgramRepository,
    private val channelRepository: ChannelRepository,
    private val payPerViewRepository: PayPerViewRepository,
    private val validateProgramCatchUp: ValidateProgramCatchUp
) : FlowUseCase<List<Program>, Pair<ProgramRequest, ProgramRequest>>() {

    override suspend fun execute(params: Pair<ProgramRequest, ProgramRequest>): Flow<List<Program>> {

        // Only the first request's channelId is read, so programs from the second request also get
        // this channel's dial and status.
        val channelId = params.first.channelId
        return channelRepository.getChannelsUserSubscribed().flowFlatMapTransform { lives ->

            combine(
                programRepository.getProgramsByRequest(params.first),
                programRepository.getProgramsByRequest(params.second)
            ) { programs: List<Program>, programs2: List<Program> ->

                val allPrograms = (programs + programs2)
                // distinctBy keeps the first occurrence, so a program in both requests keeps its
                // first-request version; e.g. A (end 200) twice and B (end 100) gives [B, A].
                allPrograms.map {
                  // A channel not among the subscribed ones gets LOGGED_NOT_ALLOWED here and a
                  // null dial below; the lookup runs again for every program.
                  val status =  lives.find { channel -> channel.id == channelId }?.assetStatus ?: AssetStatus.LOGGED_NOT_ALLOWED
                    // Pay-per-view plans are only looked up for programs that have not ended yet
                    val ppvPlan = if (it.end > currentTimeMillis()) payPerViewRepository.findPayPerViewById(it.ppvId) else null
                    it.copy(
                        channelDial = lives.find { channel -> channel.id == channelId }?.dial,
                        channelStatus = status,
                        payPerViewPlan = ppvPlan
                    ).run {
                        // The value returned by checkProgramAvailability, not the copy, is what
                        // goes into the list.
                        validateProgramCatchUp.checkProgramAvailability(this)
                    }
                }.distinctBy { program -> program.id }.sortedBy { program -> program.end }
            }
        }
    }
}
