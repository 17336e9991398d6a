/*
 * Fetches the block elements for a menu section type from the blocks repository as a flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetBlocksElementsUseCase(
    private val blocksElementsRepository: BlocksElementsRepository
) : FlowUseCase<List<BlockElement>, MenuSectionTypes>() {
    override suspend fun execute(params: MenuSectionTypes): Flow<List<BlockElement>> {
        // The repository may emit null; !! turns that into a NullPointerException during
        // collection instead of an empty list, so collectors never receive a null list.
        return blocksElementsRepository.getBlocksElements(params).map { it!! }
    }
}
