/*
 * Turns the repository's dynamic hub sections into media elements, one element per section,
 * through AbstractMediaElement's hub-section mapper. The mapping runs inside the repository flow
 * through `flowFlatMap`. The Unit parameter is ignored.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow

class GetDynamicHubsUseCase(
    private val blocksElementsRepository: BlocksElementsRepository
) : FlowUseCase<List<AbstractMediaElement>, Unit?>() {
    override suspend fun execute(params: Unit?): Flow<List<AbstractMediaElement>> {
        return blocksElementsRepository.getDynamicHubs().flowFlatMap { sections ->
            sections.map { AbstractMediaElement.mapHubSectionToAbstractMediaElement(it) }
        }
    }
}
