/*
 * Loads one channel's programs between the filter's start and end dates through the no-flow
 * repository call, and turns each response into a checked list with flowFlatMap. Each program that
 * has not yet ended gets its pay-per-view plan looked up and set on the object. The catch-up
 * availability check then produces each element that is emitted.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramFilter
import com.galnevex.core.utils.isFutureFromNow
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class GetEpgEventsNoFlowUseCase(
  private val programRepository: ProgramRepository,
  private val payPerViewRepository: PayPerViewRepository,
  private val validateProgramCatchUp: ValidateProgramCatchUp
): FlowUseCase<List<Program>, ProgramFilter>() {

  override suspend fun execute(params: ProgramFilter): Flow<List<Program>> {
    Timber.tag("STEP_ISSUE").d("PPV_FLOW GetEpgEventsNoFlowUseCase execute channelId = ${params.channelId}")
    return programRepository.getProgramsByStartEndAndIdNoFlow(
      params.startDate,
      params.endDate,
      params.channelId,
      params.channelIsPayPerView
    ).flowFlatMap { response ->
      Timber.tag("STEP_ISSUE").d("PPV_FLOW GetEpgEventsNoFlowUseCase response channelId = ${params.channelId} list size: ${response.size}")
      val checkedPrograms = response.map { program ->
        if (program.end.isFutureFromNow()) {
          // runBlocking holds the current thread until the lookup returns, and this happens for
          // each future program in turn.
          runBlocking {
            // Sets the plan on the program object in place. Programs that have already ended keep
            // whatever plan they had.
            program.payPerViewPlan = payPerViewRepository.findPayPerViewById(program.ppvId)
          }
        }
        // The value returned by the availability check, not the program itself, becomes the list
        // element.
        validateProgramCatchUp.checkProgramAvailability(program)
      }
      // The checked programs are emitted; their pay-per-view plan is updated in place
      checkedPrograms
    }
  }
}
