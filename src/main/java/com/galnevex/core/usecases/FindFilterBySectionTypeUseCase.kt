/*
 * Looks up a single filter of a section type by name, from the filter list the remote data source
 * returns for params.filterType.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.FilterRemoteBySectionDataSource
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow

class FindFilterBySectionTypeUseCase(
    private val assetFilterRepository: FilterRemoteBySectionDataSource
): FlowUseCase<EpgFilter?, FindFilterBySectionTypeRequest>(){

    override suspend fun execute(params: FindFilterBySectionTypeRequest): Flow<EpgFilter?> {
        return assetFilterRepository.getFilters(params.filterType).flowFlatMap {
            // The comparison ignores case, so a filterName of "sports" matches "Sports"; when no
            // filter matches, the value passed on is null.
            it.firstOrNull { it.name.equals(params.filterName, true) }
        }
    }
}
