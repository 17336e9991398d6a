package com.galnevex.network.db.datasource

import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.network.db.dao.BlocksElementsDao
import com.galnevex.network.db.flowFlatMap
import com.galnevex.network.db.model.RBlockElement
import kotlinx.coroutines.flow.Flow

/**
 * Implementation of [ProfilesSelectorBackgroundImagesInterface].
 */
class ProfilesSelectorBackgroundImagesLocalDataSource(
    private val blocksElementsDao: BlocksElementsDao,
) : ProfilesSelectorBackgroundImagesInterface {

    override fun updateBlocksElements(blocksElements: List<BlockElement>) {
        // Spreading the converted array sends every element to insertAll in a single call.
        blocksElementsDao.insertAll(*blocksElements.map { blockElement ->
            RBlockElement.run { blockElement.toProfilesSelectorBackgroundImagesBlockElementDBModel() }
        }.toTypedArray())
    }

    override fun getBlocksElements(pagesUri: String): Flow<List<BlockElement>> =
        blocksElementsDao.getBlocksElements(DateUtils.getCurrentDateInMillis()).flowFlatMap {
            it.map { element -> element.toDomain() }
        }

    override fun removeAll() {
        blocksElementsDao.deleteAll()
    }
}
