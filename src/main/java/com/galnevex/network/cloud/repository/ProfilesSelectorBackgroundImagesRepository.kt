/*
 * Declares fetching block elements for a pages URI and clearing them, both emitted through Flows.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.blocks.BlockElement

import kotlinx.coroutines.flow.Flow

interface ProfilesSelectorBackgroundImagesRepository {
    suspend fun getBlocksElements(pagesUri: String): Flow<List<BlockElement>>
    suspend fun clearAll(): Flow<Unit>
}
