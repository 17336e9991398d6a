/*
 * Fetches the assets associated through cast for a category, using the pagination from the pair's
 * second value, and returns the category the repository emits.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.CastRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetAssociatedAssetsWithCastUseCase(
    private val castRepository: CastRepository
): FlowUseCase<Category, Pair<Category, CategoryParams>>() {
    override suspend fun execute(params: Pair<Category, CategoryParams>): Flow<Category> {
        // Both !! operators throw NullPointerException: before the call when pagination is null,
        // and during collection when the repository emits a null category.
        return castRepository.getAssociatedAssets(params.first, params.second.pagination!!).map { it!! }
    }
}
