/*
 * Loads the block elements of one hub as a flow, taking the hub id as the string parameter.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.BlocksElementsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetHubRailsElementsUseCase(
    private val blocksElementsRepository: BlocksElementsRepository
): FlowUseCase<List<BlockElement>, String>() {

    /**
     * The non-null assertion turns a null emission into a NullPointerException, so collectors only
     * receive non-null lists.
     */
    override suspend fun execute(params: String): Flow<List<BlockElement>> =
        blocksElementsRepository.getHubBlocksElements(hubId = params).map { it!! }
}
