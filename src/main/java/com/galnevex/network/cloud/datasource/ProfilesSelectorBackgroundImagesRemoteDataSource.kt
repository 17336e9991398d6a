/*
 * Declares one suspending fetch of block elements for the given pagesUri, delivered as a Flow of
 * lists.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.blocks.BlockElement
import kotlinx.coroutines.flow.Flow

interface ProfilesSelectorBackgroundImagesRemoteDataSource {
    suspend fun getBlocksElements(pagesUri: String): Flow<List<BlockElement>>
}
