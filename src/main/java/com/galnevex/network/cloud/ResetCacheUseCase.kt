/*
 * A FlowUseCase whose execute clears six cache stores one after another inside a single cold flow.
 * Nothing is cleared until that flow is collected, for instance through FlowUseCase.invoke.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import com.galnevex.network.cloud.repository.CarouselRepository
import com.galnevex.network.cloud.repository.CategoryRepository
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.RailsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

/**
 * Drops the cached channels, carousels, categories, programmes, rails and blocks, so the next
 * reads fetch them again; emits once when all are cleared.
 */
class ResetCacheUseCase(
    private val channelRepository: ChannelRepository,
    private val carouselRepository: CarouselRepository,
    private val categoryRepository: CategoryRepository,
    private val programRepository: ProgramRepository,
    private val railsRepository: RailsRepository,
    private val preferenceService: PreferenceService,
    private val blocksElementsRepository: BlocksElementsRepository,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : FlowUseCase<Unit, Unit>() {
    /**
     * The steps run sequentially. If any one throws, the later stores stay uncleared and Unit is
     * never emitted, so a caller using FlowUseCase.invoke gets onError instead of onSuccess.
     */
    override suspend fun execute(params: Unit): Flow<Unit> = flow {
        // collect() with no action waits for each clearing flow to complete before the next
        // repository is touched.
        channelRepository.clearAll().collect()
        carouselRepository.clearAll().collect()
        categoryRepository.clearAll().collect()
        programRepository.clearAll().collect()
        // Rails are removed by a direct call rather than through a returned flow, so there is
        // nothing to collect here.
        railsRepository.removeRails()
        blocksElementsRepository.clearAll().collect()
        emit(Unit)
    }
}
