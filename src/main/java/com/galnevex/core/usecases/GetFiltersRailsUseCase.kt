/*
 * Hands out the filter rails as a flow of category lists, passing straight through to the rails
 * repository with no input or mapping.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.home.categories.Category
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.RailsRepository

import kotlinx.coroutines.flow.Flow

class GetFiltersRailsUseCase
    (
    private val railsRepository: RailsRepository
) : FlowUseCase<List<Category>, Unit>() {

    override suspend fun execute(params: Unit): Flow<List<Category>> {
        return railsRepository.getFiltersRails()
    }
}
