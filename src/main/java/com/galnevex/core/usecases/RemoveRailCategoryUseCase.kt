/*
 * Clears the stored rail categories through the rails repository.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.RailsRepository
import kotlinx.coroutines.flow.flowOf

class RemoveRailCategoryUseCase(private val railsRepository: RailsRepository) :
    FlowUseCase<Unit, Unit>() {

    /**
     * removeRails runs as soon as execute is called, not when the flow is collected. The flow only
     * re-emits its result.
     */
    override suspend fun execute(params: Unit) = flowOf(railsRepository.removeRails())

}
