/*
 * Collects a channel's programs between the filter dates from the repository flow and rebuilds
 * each response list. Every program is copied with the filter channel's dial, number and status,
 * plus a pay-per-view plan that is looked up only while the program is unfinished. It then runs
 * the catch-up availability check and drops entries with a repeated start time.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramFilter
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class GetEpgEventsUseCase(
  private val programRepository: ProgramRepository,
  private val payPerViewRepository: PayPerViewRepository,
  private val validateProgramCatchUp: ValidateProgramCatchUp
): FlowUseCase<List<Program>, ProgramFilter>() {

  override suspend fun execute(params: ProgramFilter): Flow<List<Program>> {
    Timber.d("PPV_FLOW GetEpgEventsUseCase getProgramsByStartEndAndId: $params")
    return programRepository.getProgramsByStartEndAndId(
      params.startDate,
      params.endDate,
      params.channelId
    ).flowFlatMap { response ->
      Timber.d("PPV_FLOW GetEpgEventsUseCase response for channelId: ${params.channelId} size: ${response.size} list size: ${response.size} params: $params")
      val data = response.map { program ->
        val channelAssetStatus = params.channel?.assetStatus ?: AssetStatus.LOGGED_NOT_ALLOWED
        // The comparison is strict: a program ending exactly now gets null, while one ending a
        // millisecond later triggers the lookup.
        val payPerViewPlan = if (program.end > currentTimeMillis()) {
          payPerViewRepository.findPayPerViewById(program.ppvId)
        } else {
          null
        }
        // copy leaves the repository's program untouched. The channel number becomes "" when the
        // channel or dial is null, and dial 12 gives "12".
        val programWithChannel = program.copy(
          channelDial = params.channel?.dial,
          channelStatus = channelAssetStatus,
          payPerViewPlan = payPerViewPlan,
          channelNumber = params.channel?.dial?.toString().orEmpty()
        )
        validateProgramCatchUp.checkProgramAvailability(programWithChannel)
      }.distinctBy { it.start }
      data
    }
  }
}
