/*
 * Builds the reminders repository from a remote source, a local source and the preference service,
 * all resolved from the Koin scope by type.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.RemindersRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.RemindersRepositoryImpl
import com.galnevex.network.cloud.repository.RemindersRepository
import com.galnevex.network.db.datasource.RemindersLocalDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RemindersRepositoryFactory :
    Function2<Scope, DefinitionParameters, RemindersRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemindersRepository =
        RemindersRepositoryImpl(
            scope.get<RemindersRemoteDataSource>(),
            scope.get<RemindersLocalDataSource>(),
            scope.get<PreferenceService>()
        )
}
