/*
 * Serves profile-selector background blocks from the local store, keeping only "Page" elements
 * whose template is in a fixed set. If the local list has no such element, it first fetches from
 * the remote source and writes those results into the local store.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.network.cloud.datasource.ProfilesSelectorBackgroundImagesRemoteDataSource
import com.galnevex.network.cloud.repository.ProfilesSelectorBackgroundImagesRepository
import com.galnevex.network.db.datasource.ProfilesSelectorBackgroundImagesInterface
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class ProfilesSelectorBackgroundImagesRepositoryImpl(
    private val local: ProfilesSelectorBackgroundImagesInterface,
    private val remote: ProfilesSelectorBackgroundImagesRemoteDataSource
) : ProfilesSelectorBackgroundImagesRepository {

    /**
     * The remote fetch finishes before filtering, but the filter runs on the list already checked.
     * Example: [Page/"Cover", page/"grid"] keeps only Cover, because the template is lowercased
     * before lookup.
     */
    override suspend fun getBlocksElements(pagesUri: String): Flow<List<BlockElement>> =
        local.getBlocksElements(pagesUri).flowFlatMap {
            // No cached page block with a known template: refresh from remote
            if (it.none { element ->
                    element.type.equals("Page", ignoreCase = true) &&
                            template.contains(element.template.lowercase())
                }) {
                fetchRemote(pagesUri)
            }
            it.filter { element ->
                element.type.equals("Page", ignoreCase = true) &&
                        template.contains(element.template.lowercase())
            }
        }


    /**
     * collect() drives the remote flow to completion, so each emitted list is stored locally
     * before the caller goes on.
     */
    private suspend fun fetchRemote(pagesUri: String){
        remote.getBlocksElements(pagesUri).flowFlatMap {
            updateBlocksElements(it)
        }.collect()
    }

    /**
     * removeAll runs only when the returned flow is collected, and Unit is emitted once after it.
     */
    override suspend fun clearAll() =
        flow {
            local.removeAll()
            emit(Unit)
        }

    private fun updateBlocksElements(blocksElements: List<BlockElement>) =
        local.updateBlocksElements (
            blocksElements = blocksElements
        )

    /**
     * The getter builds a new list on every access, and its lowercase entries match the lowercased
     * element templates.
     */
    private val template: List<String>
        get() = listOf(
            "banner",
            "information",
            "cover"
        )

}
