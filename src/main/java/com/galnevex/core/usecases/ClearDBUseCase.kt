/*
 * Clears channel and program storage by merging the two repositories' clear flows into one Flow of
 * Unit.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ClearDBUseCase(
    private val channelRepository: ChannelRepository,
    private val programRepository: ProgramRepository
) : FlowUseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit): Flow<Unit> {
        // combine emits nothing until both flows have emitted once, then emits again on each later
        // value from either; values are dropped and mapped to Unit.
        return channelRepository.clearAll().combine(programRepository.clearAll()) { _, _ -> }
    }

}
