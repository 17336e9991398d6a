/*
 * Declares two navigation content lookups, menu elements and bottom bar elements, each emitted as
 * a list through a Flow.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.home.menu.MenuElement
import com.galnevex.common.domain.home.menu.MenuResElement

import kotlinx.coroutines.flow.Flow

interface MenuElementsRepository {
    suspend fun getMenuElements(): Flow<List<MenuElement>>
    suspend fun getBottomBarElements(): Flow<List<MenuResElement>>
}
