/*
 * Clears locally held program, rail, channel, category and block data in a fixed order inside
 * execute, then returns a flow that emits one Unit. The steps run one after another, so each clear
 * finishes before the next starts.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import com.galnevex.network.cloud.repository.CategoryRepository
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.RailsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf

class ClearChannelsUseCase(
    private val channelRepository: ChannelRepository,
    private val categoryRepository: CategoryRepository,
    private val programRepository: ProgramRepository,
    private val blocksElementsRepository: BlocksElementsRepository,
    private val railsRepository: RailsRepository
) : FlowUseCase<Unit, Unit>() {
    override suspend fun execute(params: Unit): Flow<Unit> {
        // firstOrNull waits only until the returned flow emits its first value or completes, then
        // stops collecting, so each awaited clear is done before the next line runs; a flow that
        // never emits or completes would stall here.
        programRepository.clearAll().firstOrNull()
        railsRepository.removeRails()
        channelRepository.removeAllChannelsSubscribed()
        channelRepository.removeAllChannels()
        channelRepository.removeAllChannelsForPlayer().firstOrNull()
        categoryRepository.clearAll().firstOrNull()
        blocksElementsRepository.clearAll().firstOrNull()
        // The clearing already happened when execute ran, so collecting this flow repeats none of
        // it.
        return flowOf(Unit)
    }
}
