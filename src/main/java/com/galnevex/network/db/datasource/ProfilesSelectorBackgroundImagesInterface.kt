/*
 * Declares how profile selector background block elements are stored, read as a flow for a page
 * URI, and cleared.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.blocks.BlockElement
import kotlinx.coroutines.flow.Flow

interface ProfilesSelectorBackgroundImagesInterface {
    fun updateBlocksElements(blocksElements: List<BlockElement>)

    fun getBlocksElements(pagesUri: String): Flow<List<BlockElement>>

    fun removeAll()
}
