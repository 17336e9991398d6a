/*
 * Passes a string and a flag straight to the program repository and returns its flow of upcoming
 * programs unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.Program
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ProgramRepository
import kotlinx.coroutines.flow.Flow

class GetUpcomingEventsUseCase(private val programRepository: ProgramRepository) :
    FlowUseCase<List<Program>, Pair<String, Boolean>>() {

    override suspend fun execute(params: Pair<String, Boolean>): Flow<List<Program>> {
        // The pair's first value is the first argument and its second value is the second, with no
        // checks here.
        return programRepository.getUpcomingEvents(params.first, params.second)
    }
}
