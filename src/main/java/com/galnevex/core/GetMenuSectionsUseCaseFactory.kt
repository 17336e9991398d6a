/*
 * Creates a GetMenuSectionsUseCase for a Koin definition by resolving its MenuElementsRepository
 * from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetMenuSectionsUseCase
import com.galnevex.network.cloud.repository.MenuElementsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMenuSectionsUseCaseFactory: Function2<Scope, DefinitionParameters, GetMenuSectionsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMenuSectionsUseCase {
        // A null qualifier picks the unqualified MenuElementsRepository, and a missing definition
        // makes Koin throw.
        return GetMenuSectionsUseCase(scope.get<MenuElementsRepository>(MenuElementsRepository::class, null, null))
    }

}
