/*
 * Builds the profile permission repository on top of a profile remote data source fetched from the
 * Koin scope.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.ProfileRemoteDataSource
import com.galnevex.network.cloud.repository.ProfilePermissionRepository
import com.galnevex.network.mediakind.dataSourceImpl.ProfilePermissionRepositoryImpl


import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfilePermissionRepositoryFactory : Function2<Scope, DefinitionParameters, ProfilePermissionRepository> {
    /**
     * The explicit type argument fixes the lookup to ProfileRemoteDataSource instead of inferring
     * it.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): ProfilePermissionRepository = ProfilePermissionRepositoryImpl(
        p1.get<ProfileRemoteDataSource>()
    )
}
