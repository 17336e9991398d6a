/*
 * Adapts BlocksElementsDao to BlocksElementsInterface by converting between BlockElement domain
 * objects and RBlockElement rows, each tagged with a menu section. Reads run the DAO query
 * immediately and wrap the converted list in a one-shot flow.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.network.db.dao.BlocksElementsDao
import com.galnevex.network.db.model.RBlockElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class BlocksElementsLocalDataSource(private val blocksElementsDao: BlocksElementsDao) :
    BlocksElementsInterface {

    override fun getBlocksElements(menuSectionType: MenuSectionTypes): Flow<List<BlockElement>> {
        // The query runs here, when the method is called, not when the flow is collected, so this
        // call must happen off the main thread if the DAO blocks.
        val blocksElements = blocksElementsDao.getBlocksElements(
            DateUtils.getCurrentDateInMillis(),
            menuSectionType.value
        )

        // flowOf emits this snapshot once and completes, so later inserts or deletes are not seen
        // by collectors.
        return flowOf(blocksElements.map { blocksElementDb -> blocksElementDb.toDomain() })
    }

    override fun updateBlocksElements(
        menuSectionType: MenuSectionTypes,
        blocksElements: List<BlockElement>
    ) {
        // Each element is stamped with the given section; RBlockElement.run brings that scope into
        // reach so its toBlockElementDBModel extension can be called, and the spread passes the
        // array to the vararg insertAll.
        blocksElementsDao.insertAll(*blocksElements.map { e ->
            RBlockElement.run { e.toBlockElementDBModel(menuSectionType) }
        }
            .toTypedArray())
    }

    override fun removeAll() {
        blocksElementsDao.deleteAll()
    }
}
