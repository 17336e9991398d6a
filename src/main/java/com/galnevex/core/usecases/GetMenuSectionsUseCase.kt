/*
 * Provides the menu elements from the menu repository as a flow of lists, handing back the
 * repository's flow unchanged; params carries nothing and may be null.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.home.menu.MenuElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.MenuElementsRepository

import kotlinx.coroutines.flow.Flow

class GetMenuSectionsUseCase(private val menuRepository: MenuElementsRepository) :
    FlowUseCase<List<MenuElement>, Unit?>() {
    override suspend fun execute(params: Unit?): Flow<List<MenuElement>> {
        return menuRepository.getMenuElements()
    }
}
