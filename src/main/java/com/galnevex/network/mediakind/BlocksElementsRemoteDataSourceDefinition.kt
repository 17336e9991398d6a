/*
 * Builds the BlocksElementsRemoteDataSource for Koin. The object is itself a function of scope and
 * parameters, so it can stand in as a definition. Each call pulls MenuApi,
 * ClientConfigurationProvider, PreferenceService and Gson from the scope and hands them to
 * BlocksElementsRemoteDataSourceImpl.
 */
package com.galnevex.network.mediakind

import com.google.gson.Gson
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.BlocksElementsRemoteDataSource
import com.galnevex.network.mediakind.calls.MenuApi
import com.galnevex.network.mediakind.dataSourceImpl.BlocksElementsRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object BlocksElementsRemoteDataSourceDefinition :
    (Scope, DefinitionParameters) -> BlocksElementsRemoteDataSource {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): BlocksElementsRemoteDataSource {
        // Each get resolves by the declared type. If any of the four types has no definition in
        // reach of this scope, Koin throws here and no instance is built.
        val api: MenuApi = factory.get()
        val provider: ClientConfigurationProvider = factory.get()
        val preferenceService: PreferenceService = factory.get()
        val gson: Gson = factory.get()
        return BlocksElementsRemoteDataSourceImpl(api, provider, preferenceService, gson)
    }
}
