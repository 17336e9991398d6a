/*
 * Builds a SilentAuthenticationUseCase, the widest of these factories, from seven collaborators in
 * the Koin scope: the login and silent-login repositories, preferences, a UserStatusValidator, the
 * DabataseCleanerRepository, subscriptions and programs. Each is resolved without a qualifier and
 * cast to its constructor type.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.UserStatusValidator
import com.galnevex.core.usecases.SilentAuthenticationUseCase
import com.galnevex.network.cloud.repository.DabataseCleanerRepository
import com.galnevex.network.cloud.repository.LoginRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.SilentLoginRepository
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The seven lookups run top to bottom and must match the constructor's positions exactly, so
 * adding or reordering a collaborator means editing the use case and this list together. One
 * unresolvable type aborts the whole construction with the Koin lookup's exception, and the
 * parameters holder is never consulted.
 */
@Suppress("UNCHECKED_CAST")
val SilentAuthenticationUseCaseFactory: Function2<Scope, DefinitionParameters, SilentAuthenticationUseCase> =
    {
            coreScope: Scope, _: DefinitionParameters ->
        SilentAuthenticationUseCase(
            coreScope.get(qualifier = null, parameters = null) as LoginRepository,
            coreScope.get(qualifier = null, parameters = null) as PreferenceService,
            coreScope.get(qualifier = null, parameters = null) as UserStatusValidator,
            coreScope.get(qualifier = null, parameters = null) as DabataseCleanerRepository,
            coreScope.get(qualifier = null, parameters = null) as SilentLoginRepository,
            coreScope.get(qualifier = null, parameters = null) as SubscriptionsRepository,
            coreScope.get(qualifier = null, parameters = null) as ProgramRepository
        )
    }
