/*
 * Supplies Koin with a GetSearchGenreListUseCase, resolving the SearchRepository it needs from the
 * scope that performs the lookup.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetSearchGenreListUseCase
import com.galnevex.network.cloud.repository.SearchRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetSearchGenreListUseCaseFactory :
    Function2<Scope, DefinitionParameters, GetSearchGenreListUseCase> {
    /**
     * Injection parameters are ignored; if SearchRepository has no definition in reach, scope.get
     * throws.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetSearchGenreListUseCase = GetSearchGenreListUseCase(
        scope.get<SearchRepository>()
    )
}
