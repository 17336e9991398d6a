/*
 * Supplies Koin with a CheckParentalRatingAssetUseCase, resolving PreferenceService from the
 * requesting scope. The definition parameters go unused, so callers need not pass any.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.CheckParentalRatingAssetUseCase

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckParentalRatingAssetFactory :
    Function2<Scope, DefinitionParameters, CheckParentalRatingAssetUseCase> {
    /**
     * Koin throws here if no PreferenceService definition is reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CheckParentalRatingAssetUseCase =
        CheckParentalRatingAssetUseCase(
            scope.get<PreferenceService>(),
        )
}
