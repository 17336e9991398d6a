/*
 * Supplies Koin with a GetCarouselElementsUseCase backed by the CarouselRepository from the
 * requesting scope. The definition parameters are unused.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetCarouselElementsUseCase
import com.galnevex.network.cloud.repository.CarouselRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The Function2 type matches the scope-plus-parameters shape Koin expects of a definition.
 */
internal object GetCarouselElementsFactory :
    Function2<Scope, DefinitionParameters, GetCarouselElementsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCarouselElementsUseCase =
        GetCarouselElementsUseCase(
            scope.get<CarouselRepository>(),
        )
}
