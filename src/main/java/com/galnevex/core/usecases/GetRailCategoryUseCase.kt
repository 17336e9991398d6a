/*
 * Wraps the rails repository's single-rail lookup as a flow use case.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.RailsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Gets the content of a single rail from its category and params.
 */
class GetRailCategoryUseCase(
    private val railsRepository: RailsRepository,
) :
    FlowUseCase<Category, Pair<Category, CategoryParams>>() {

    /**
     * first is the category and second its params; a null emission from the repository makes !!
     * throw NullPointerException to the collector.
     */
    override suspend fun execute(params: Pair<Category, CategoryParams>): Flow<Category> =
        railsRepository.getRailByUri(params.first, params.second).map { it!! }
}
