/*
 * Maps the repository's current programs for the filter's dates and channel into enriched lists:
 * each program takes the channel's logo and ghost flag, passes the availability check and, if not
 * yet ended, gains its pay-per-view plan.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramFilter
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow

class GetCurrentProgramsUseCase(
    private val programRepository: ProgramRepository,
    private val payPerViewRepository: PayPerViewRepository,
    private val validateProgramCatchUp: ValidateProgramCatchUp,
) : FlowUseCase<List<Program>, ProgramFilter>() {

    override suspend fun execute(params: ProgramFilter): Flow<List<Program>> {

        val startDate = params.startDate
        val endDate = params.endDate
        val channelId = params.channelId

        return programRepository.getCurrentPrograms(startDate, endDate, channelId).flowFlatMap {

            // Sized to the input, this list keeps the input order with one entry per program.
            val programs = ArrayList<Program>(it.size)

            it.forEach { program ->

                params.channel?.imageResources?.channelLogoImage?.let {
                    // Only an empty program logo is replaced, and only when the channel supplies
                    // one.
                    if (program.imageResources.channelLogoImage.isEmpty()) {
                        program.imageResources.channelLogoImage = it
                    }
                }

                params.channel?.isGhostChannel?.let {
                    // A non-null channel flag overwrites the program's own flag.
                    program.isGhostChannel = it
                }

                // Programs that have not ended yet also get their pay-per-view plan
                if (program.end > currentTimeMillis()) {
                    // The logo and flag are set on the program in place first, so the availability
                    // check sees them. A program ending one minute after now takes this branch and
                    // gets the plan looked up by its ppvId.
                    programs.add(
                        validateProgramCatchUp.checkProgramAvailability(program)
                            .copy(
                                payPerViewPlan = payPerViewRepository.findPayPerViewById(program.ppvId)
                            )
                    )
                } else {
                    programs.add(
                        validateProgramCatchUp.checkProgramAvailability(program)
                    )
                }
            }

            return@flowFlatMap programs
        }
    }
}
