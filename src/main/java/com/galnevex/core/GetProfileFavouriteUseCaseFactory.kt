/*
 * Creates a GetProfileFavouriteUseCase for Koin by resolving its ChannelRepository from the scope
 * and handing it to the constructor.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetProfileFavouriteUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetProfileFavouriteUseCaseFactory: Function2<Scope, DefinitionParameters, GetProfileFavouriteUseCase> {
    /**
     * The ChannelRepository comes only from scope.get, which throws when no definition exists;
     * parameters go unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetProfileFavouriteUseCase = GetProfileFavouriteUseCase(
        scope.get<ChannelRepository>()
    )
}
