/*
 * Fetches the sub-blocks of a block element as a flow. It hands the whole element, not an id, to
 * the blocks repository.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.BlocksElementsRepository

import kotlinx.coroutines.flow.Flow

class GetKidsElementsUseCase(
    private val blocksElementsRepository: BlocksElementsRepository
): FlowUseCase<List<BlockElement>, BlockElement>() {

    override suspend fun execute(params: BlockElement): Flow<List<BlockElement>> =
        blocksElementsRepository.getSubBlocks(blockElement = params)
}
