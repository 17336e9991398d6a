/*
 * Serves block elements per menu section, local first: stored blocks are emitted when present,
 * otherwise the remote list is fetched and written to the local store as it passes through.
 * Refresh takes the remote path directly, sub-blocks and hubs come only from the remote source,
 * and clearAll wipes the local store.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.hub.HubSection
import com.galnevex.network.cloud.datasource.BlocksElementsRemoteDataSource
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import com.galnevex.network.db.datasource.BlocksElementsInterface
import com.galnevex.network.db.flowFlatMap
import com.galnevex.network.db.flowFlatMapTransform
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

class BlocksElementsRepositoryImpl(private val local: BlocksElementsInterface,private val remote: BlocksElementsRemoteDataSource) : BlocksElementsRepository{
    override suspend fun getBlocksElements(menuSectionType: MenuSectionTypes): Flow<List<BlockElement>> {
        val localData = local.getBlocksElements(menuSectionType)
        // Falls back to the remote source when nothing is stored locally
        return localData.flowFlatMapTransform{
            // An empty local list, such as after clearAll, switches this section to fetchRemote.
            if(it.isNotEmpty())
                flowOf(it)
            else{
                fetchRemote(menuSectionType).flowFlatMap { list -> list }
            }
        }
    }

    override suspend fun getSubBlocks(blockElement: BlockElement): Flow<List<BlockElement>> {
        return remote.getBlocksElements(blockElement)
    }

    override suspend fun getDynamicHubs(): Flow<List<HubSection>> {
        return remote.getDynamicHubs()
    }

    override suspend fun getHubBlocksElements(hubId: String): Flow<List<BlockElement>> {
        return remote.getHubBlocksElements(hubId)
    }

    override suspend fun refreshBlocksElements(menuSectionType: MenuSectionTypes): Flow<List<BlockElement>> {
        return fetchRemote(menuSectionType)
    }

    /**
     * Built with flow { }, so removeAll runs only when the result is collected, after which a
     * single Unit is emitted.
     */
    override suspend fun clearAll() : Flow<Unit> = flow {
        local.removeAll()
        emit(Unit)
    }

    private suspend fun fetchRemote(menuSectionType: MenuSectionTypes): Flow<List<BlockElement>> {
        // Exceptions thrown before the flow is returned are logged and replaced by flowOf(), which
        // emits nothing, so callers get no value rather than an error.
        return try{
            remote.getBlocksElements(menuSectionType).flowFlatMap {
                // Each remote list is saved for its section before being passed on unchanged.
                updateBlocksElements(menuSectionType, it)
                return@flowFlatMap it
            }
        }catch (e: Exception){
            Timber.e(e)
            flowOf()
        }
    }

    private fun updateBlocksElements(menuSectionType: MenuSectionTypes, blocksElements: List<BlockElement>){
        local.updateBlocksElements(menuSectionType, blocksElements)
    }
}
