/*
 * Fetches the banners for a category's URI from the rails repository, emitting the resulting
 * category.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.home.categories.Category
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.RailsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetBannersUseCase(
    private val railsRepository: RailsRepository
): FlowUseCase<Category, Category>() {
    override suspend fun execute(params: Category): Flow<Category> {
        // A null emission from the repository throws NullPointerException in the collector,
        // because the declared flow type is non-null.
        return railsRepository.getBannersByUri(params).map { it!! }
    }
}
