/*
 * Supplies a Koin definition that builds the profile repository from the profile remote source,
 * the preference service and the profile utility provider.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.network.cloud.datasource.ProfileRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.ProfileRepositoryImpl
import com.galnevex.network.cloud.repository.ProfileRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileRepositoryFactory : Function2<Scope, DefinitionParameters, ProfileRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileRepository {
        // PreferenceService is also a dependency of the category paging and configuration
        // factories; whether they share one instance depends on how its own binding is declared.
        return ProfileRepositoryImpl(
            scope.get<ProfileRemoteDataSource>(null, null),
            scope.get<PreferenceService>(null, null),
            scope.get<ProfileUtilProvider>(null, null)
        )
    }
}
