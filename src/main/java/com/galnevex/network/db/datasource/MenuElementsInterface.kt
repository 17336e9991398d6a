/*
 * Contract for the menu: read its elements as a Flow, replace them from sections, and check
 * whether none are stored.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.home.menu.MenuElement
import com.galnevex.common.domain.section.Section
import kotlinx.coroutines.flow.Flow

interface MenuElementsInterface {

    fun getMenuElements(): Flow<List<MenuElement>>

    fun updateMenuElements(channels: List<Section>)

    fun menuElementsEmpty(): Boolean
}
