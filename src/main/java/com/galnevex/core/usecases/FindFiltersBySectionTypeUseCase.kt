/*
 * Passes the section type string straight to the remote filter data source and returns its flow of
 * filter lists unchanged, with no name matching.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.FilterRemoteBySectionDataSource
import kotlinx.coroutines.flow.Flow

class FindFiltersBySectionTypeUseCase(
    private val assetFilterRepository: FilterRemoteBySectionDataSource
):FlowUseCase<List<EpgFilter>, String>(){
    override suspend fun execute(params: String): Flow<List<EpgFilter>> {
        return assetFilterRepository.getFilters(params)
    }
}
