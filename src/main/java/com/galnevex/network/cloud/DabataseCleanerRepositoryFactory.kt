/*
 * Creates the database cleaner repository, handing it two local database interfaces, the
 * preference service and the Android context that Koin holds.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasourceImpl.DabataseCleanerRepositoryImpl
import com.galnevex.network.cloud.repository.DabataseCleanerRepository
import com.galnevex.network.db.datasource.BlocksElementsInterface
import com.galnevex.network.db.datasource.DatabaseCleanerInterface

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DabataseCleanerRepositoryFactory :
    Function2<Scope, DefinitionParameters, DabataseCleanerRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DabataseCleanerRepository =
        DabataseCleanerRepositoryImpl(
            databaseCleanerInterface = scope.get<DatabaseCleanerInterface>(),
            blocksElementsInterface = scope.get<BlocksElementsInterface>(),
            preferenceService = scope.get<PreferenceService>(),
            context = scope.androidContext()
        )
}
