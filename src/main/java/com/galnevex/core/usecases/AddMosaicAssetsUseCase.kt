/*
 * Loads the next page of mosaic assets for a category from the rails repository. Each emission is
 * a list of media elements paired with an Int.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.RailsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AddMosaicAssetsUseCase(private val railsRepository: RailsRepository) :
    FlowUseCase<Pair<List<AbstractMediaElement>, Int>, Pair<Category, CategoryParams>>() {
    public override suspend fun execute(params: Pair<Category, CategoryParams>):
            Flow<Pair<List<AbstractMediaElement>, Int>> {
        // The map asserts every emission is non-null with !!, so a null from the repository throws
        // NullPointerException when the flow is collected.
        return railsRepository.getAssetsForMosaicPagination(
            category = params.first,
            categoryParams = params.second
        ).map { it!! }
    }
}
