/*
 * Koin definition that builds DoLogoutAndForceGoToMainUseCase from a DoLogoutUseCase, a
 * PreferenceService and an Android Context, each resolved from the calling scope with get. The
 * parameters holder is never read, and a missing binding makes get throw.
 */
package com.galnevex.network.mediakind

import android.content.Context
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.DoLogoutAndForceGoToMainUseCase
import com.galnevex.network.cloud.DoLogoutUseCase
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DoLogoutAndForceGoToMainUseCaseDefinition: Function2<Scope, DefinitionParameters, DoLogoutAndForceGoToMainUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DoLogoutAndForceGoToMainUseCase {
        return DoLogoutAndForceGoToMainUseCase(
            scope.get<DoLogoutUseCase>(),
            scope.get<PreferenceService>(),
            scope.get<Context>()
        )
    }
}
