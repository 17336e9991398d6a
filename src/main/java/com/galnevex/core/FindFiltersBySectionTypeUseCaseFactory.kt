/*
 * Builds a FindFiltersBySectionTypeUseCase for Koin, injecting a FilterRemoteBySectionDataSource
 * directly rather than a repository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.FindFiltersBySectionTypeUseCase
import com.galnevex.network.cloud.datasource.FilterRemoteBySectionDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class FindFiltersBySectionTypeUseCaseFactory : Function2<Scope, DefinitionParameters, FindFiltersBySectionTypeUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): FindFiltersBySectionTypeUseCase {
        // Resolution is by type alone, so the scope must hold exactly one
        // FilterRemoteBySectionDataSource definition to satisfy this lookup.
        return FindFiltersBySectionTypeUseCase(p1.get<FilterRemoteBySectionDataSource>(), )
    }
}
