/*
 * Builds the refresh token use case for Koin from seven scope-resolved dependencies and exposes it
 * through the DoRefreshTokenUseCase interface.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.DoRefreshTokenUseCase
import com.galnevex.network.mediakind.usecase.RefreshTokenUseCaseImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object RefreshTokenUseCaseFactory : Function2<Scope, DefinitionParameters, DoRefreshTokenUseCase> {

    /**
     * All seven arguments are inferred from the constructor's parameter types, and a missing
     * definition for any of them fails here.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): DoRefreshTokenUseCase = RefreshTokenUseCaseImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

}
