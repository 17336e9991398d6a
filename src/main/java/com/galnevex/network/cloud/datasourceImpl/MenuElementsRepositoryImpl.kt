/*
 * Serves menu elements from the local store, filling it once from the remote source when it is
 * empty, while bottom-bar elements always come straight from the remote source. getMenuElements
 * checks the local store and calls fetchRemote, which stores the fetched sections through
 * updateMenuElements before the local flow is returned.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.home.menu.MenuElement
import com.galnevex.common.domain.home.menu.MenuResElement
import com.galnevex.common.domain.section.Section
import com.galnevex.network.cloud.datasource.MenuElementsRemoteDataSource
import com.galnevex.network.cloud.repository.MenuElementsRepository
import com.galnevex.network.db.datasource.MenuElementsInterface
import com.galnevex.network.db.flowFlatMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class MenuElementsRepositoryImpl(
    private val local: MenuElementsInterface, private val remote: MenuElementsRemoteDataSource
) : MenuElementsRepository {

    override suspend fun getMenuElements(): Flow<List<MenuElement>> {
        // The remote is queried only when the local store is empty, so a populated store is never
        // refreshed here.
        if (local.menuElementsEmpty()) {
            fetchRemote()
        }
        return local.getMenuElements()
    }

    override suspend fun getBottomBarElements(): Flow<List<MenuResElement>> {
        return remote.getBottombarSections()
    }

    private suspend fun fetchRemote() {
        // collect() drives the flow, so the remote sections are stored before getMenuElements
        // reads the local store.
        remote.getMenuSections().flowFlatMap {
            // this will store the menu sections after we fetched them from the remote
            updateMenuElements(it)
        }.collect()
    }

    private fun updateMenuElements(elements: List<Section>) {
        local.updateMenuElements(elements)
    }

}
