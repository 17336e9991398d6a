/*
 * Creates the extra-info repository from a data source and the channel repository, both looked up
 * in the Koin scope when invoke runs.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.ExtraInfoDataSource
import com.galnevex.network.cloud.datasourceImpl.ExtraInfoRepositoryImpl
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ExtraInfoRepositoryFactory :
    Function2<Scope, DefinitionParameters, ExtraInfoRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ExtraInfoRepository {
        // Arguments are positional, so their order must match the implementation's constructor; if
        // either type has no definition in the scope, Koin throws and nothing is built.
        return ExtraInfoRepositoryImpl(
            scope.get<ExtraInfoDataSource>(),
            scope.get<ChannelRepository>(),
        )
    }
}
