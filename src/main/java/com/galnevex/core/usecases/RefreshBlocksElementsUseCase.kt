/*
 * Refreshes the block elements for one menu section, delegating to the blocks elements repository
 * and passing each emitted list on.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RefreshBlocksElementsUseCase(private val blocksElementsRepository: BlocksElementsRepository) :
    FlowUseCase<List<BlockElement>, MenuSectionTypes>() {

    override suspend fun execute(params: MenuSectionTypes): Flow<List<BlockElement>> {
        // Because of the non-null assertion, a null list ends the flow with NullPointerException.
        return blocksElementsRepository.refreshBlocksElements(params).map { it!! }
    }

}
