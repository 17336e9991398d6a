/*
 * Declares suspending remote fetches of bottom-bar elements and of menu sections, each delivered
 * as a Flow of lists.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.home.menu.MenuResElement
import com.galnevex.common.domain.section.Section
import kotlinx.coroutines.flow.Flow

interface MenuElementsRemoteDataSource {

    suspend fun getBottombarSections(): Flow<List<MenuResElement>>

    suspend fun getMenuSections(): Flow<List<Section>>
}
