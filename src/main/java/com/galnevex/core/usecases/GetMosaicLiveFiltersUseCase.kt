/*
 * Turns the mosaic filter categories from the asset filter repository into EpgFilter entries, one
 * for each category, keeping the category order.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.IAssetFilterRepository
import com.galnevex.network.db.flowFlatMap

import kotlinx.coroutines.flow.Flow

class GetMosaicLiveFiltersUseCase(
    private val assetFilterRepository: IAssetFilterRepository
) : FlowUseCase<List<EpgFilter>, Unit?>() {

    override suspend fun execute(params: Unit?): Flow<List<EpgFilter>> {
        // Null id and name become empty strings, and title and name both take the category name;
        // values always holds exactly one entry, so a category with pivots A and B yields [A], and
        // one with null or empty pivots yields [""].
        return assetFilterRepository.getMosaicFilters()
            .flowFlatMap { categories ->
                categories.map { category ->
                    EpgFilter(
                        id = category.id.orEmpty(),
                        title = category.name.orEmpty(),
                        name = category.name.orEmpty(),
                        values = listOf(category.pivots?.firstOrNull()?.name.orEmpty()),
                    )
                }
            }
    }

}
