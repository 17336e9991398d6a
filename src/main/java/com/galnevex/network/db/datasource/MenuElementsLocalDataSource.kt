/*
 * Room-backed MenuElementsInterface that stores Section entries as RMenuElement rows and reads
 * them back as MenuElement values.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.home.menu.MenuElement
import com.galnevex.common.domain.section.Section
import com.galnevex.network.db.dao.MenuElementsDao
import com.galnevex.network.db.model.RMenuElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class MenuElementsLocalDataSource(
    private val menuElementElementsDao: MenuElementsDao,
): MenuElementsInterface {

    override fun menuElementsEmpty(): Boolean {
        return menuElementElementsDao.getMenuElementsNoFlow().isEmpty()
    }

    override fun getMenuElements(): Flow<List<MenuElement>> {
        // The query runs once, when this method is called, so the returned flow never shows later
        // table changes.
        return flowOf(menuElementElementsDao.getMenuElementsNoFlow().map { it.toDomain() })
    }

    override fun updateMenuElements(channels: List<Section>) {
        // Clears the table first and then inserts each section separately, so only the given
        // sections remain.
        menuElementElementsDao.nukeTable()
        channels.forEach { menuElement ->
            menuElementElementsDao.insert(RMenuElement.run { menuElement.toDBModel() })
        }
    }
}
