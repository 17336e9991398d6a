/*
 * Supplies Koin with a function that builds a GetAssetsByUriCategoryUseCase from three
 * dependencies resolved in the calling scope.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.GetAssetsByUriCategoryUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The arity 2 given to Lambda matches the two arguments of Function2.
 */
internal object GetAssetsByUriCategoryUseCaseFactory : Lambda<GetAssetsByUriCategoryUseCase>(2),
        Function2<Scope, DefinitionParameters, GetAssetsByUriCategoryUseCase> {
    /**
     * Each get passes a null qualifier and null parameters, so the unqualified definition of each
     * type is used. A missing definition makes Koin throw, and the supplied parameters are
     * ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAssetsByUriCategoryUseCase =
            GetAssetsByUriCategoryUseCase(scope.get(ChannelRepository::class, null, null), scope.get(PreferenceService::class, null, null), scope.get(ClientConfigurationProvider::class, null, null))
}
