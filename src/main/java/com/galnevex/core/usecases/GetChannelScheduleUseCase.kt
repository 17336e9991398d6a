/*
 * Builds a channel's schedule as a flow by chaining a channel lookup into a program query over the
 * filter's date range, then adjusting each program with channel data, catch-up availability and,
 * for programs not yet ended, a pay-per-view plan.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramFilter
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.core.utils.toFilterString
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import com.galnevex.network.db.flowFlatMap
import com.galnevex.network.db.flowFlatMapTransform
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class GetChannelScheduleUseCase (
    private val programRepository: ProgramRepository,
    private val channelRepository: ChannelRepository,
    private val payPerViewRepository: PayPerViewRepository,
    private val validateProgramCatchUp: ValidateProgramCatchUp
) :
    FlowUseCase<List<Program>, ProgramFilter>() {

    override suspend fun execute(params: ProgramFilter): Flow<List<Program>> {
        Timber.tag("STEP_ISSUE").d("PPV_FLOW GetChannelScheduleUseCase execute getChannels & getCurrentPrograms with channelId = ${params.channelId}")
        // The channel lookup takes the filter's filters converted to a string; the program query
        // then uses only the start date, end date and channel id.
        return channelRepository.getChannelById(params.channelId,params.filters.toFilterString()).flowFlatMapTransform { channel ->
            programRepository.getCurrentPrograms(
                params.startDate, params.endDate, params.channelId
            ).flowFlatMap { programList ->
                Timber.tag("STEP_ISSUE").d("PPV_FLOW GetChannelScheduleUseCase response with channelId = ${params.channelId} size: ${programList.size}")

                programList.map { program ->
                    // Programs without their own logo fall back to the channel's logo
                    val channelLogoImage = channel.imageResources.channelLogoImage
                    if (program.imageResources.channelLogoImage.isEmpty()) {
                        program.imageResources.channelLogoImage = channelLogoImage
                    }
                    // A null ghost flag on the channel leaves the program's own flag unchanged.
                    channel.isGhostChannel?.let { program.isGhostChannel = it }
                    // Only programs whose end lies after now get a pay-per-view lookup; with end
                    // 1000 and now 900 the plan is fetched, while with end 900 and now 1000 only
                    // availability is checked.
                    if (program.end > currentTimeMillis()){
                        val newProgram = validateProgramCatchUp.checkProgramAvailability(program)
                        // The copy keeps the availability result and adds the plan found by the
                        // program's ppvId.
                        newProgram.copy(payPerViewPlan = payPerViewRepository.findPayPerViewById(program.ppvId))
                    } else{
                        validateProgramCatchUp.checkProgramAvailability(program)
                    }
                }
            }
        }
    }
}
