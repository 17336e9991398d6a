/*
 * Exposes the repository's trending rail info as a flow of section items and takes no input.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.section.SectionItem
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SearchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetTrendingRailsInfoUseCase(private val searchRepository: SearchRepository) :
    FlowUseCase<SectionItem, Unit>() {

    override suspend fun execute(params: Unit): Flow<SectionItem> {
        // Each emitted value is asserted non-null, so a null emission fails the flow with a
        // NullPointerException.
        return searchRepository.getTrendingRailInfo().map { it!! }
    }
}
