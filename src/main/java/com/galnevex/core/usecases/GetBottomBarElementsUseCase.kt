/*
 * Yields the bottom bar menu elements from the repository. When a profile is logged in and the
 * client configuration does not ignore the replacement, the settings entry gets the profile's
 * image as its custom image before the list is passed on.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.home.menu.MenuResElement
import com.galnevex.common.domain.home.menu.MenuType
import com.galnevex.common.domain.login.ProfileDomain.ProfileLogged
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.MenuElementsRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow

class GetBottomBarElementsUseCase(
    private val menuRepository: MenuElementsRepository,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : FlowUseCase<List<MenuResElement>, Unit>() {
    override suspend fun execute(params: Unit): Flow<List<MenuResElement>> {
        return menuRepository.getBottomBarElements().flowFlatMap { elements ->
            ProfileLogged.instance?.let {
                // Replace the settings icon with the logged profile's image
                if (!clientConfigurationProvider.ignoreSettingsIconReplacement()) {
                    // find picks only the first SETTINGS element and changes it in place, so the
                    // same list is returned. If there is no such element, nothing changes.
                    elements.find { it.menuType == MenuType.SETTINGS }?.customImage =
                        ProfileLogged.instance?.image!!
                }
            }
            return@flowFlatMap elements
        }
    }
}
