/*
 * A flow use case for the profile-type check that ignores its String parameter and always emits
 * MenuSectionTypes.HOME.
 */
package com.galnevex.core.clientUseCases

import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.network.cloud.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

open class DefaultCheckProfileTypeUseCase: FlowUseCase<MenuSectionTypes, String>() {
    override suspend fun execute(params: String): Flow<MenuSectionTypes> {
        // The flow emits this one item and then completes.
        return flowOf(MenuSectionTypes.HOME)
    }
}
