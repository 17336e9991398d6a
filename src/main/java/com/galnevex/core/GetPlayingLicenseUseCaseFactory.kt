/*
 * Yields a GetPlayingLicenseUseCase for Koin, combining a LicenseRepository and a
 * PayPerViewRepository, both taken from the calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetPlayingLicenseUseCase
import com.galnevex.network.cloud.repository.LicenseRepository
import com.galnevex.network.cloud.repository.PayPerViewRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class GetPlayingLicenseUseCaseFactory : Function2<Scope, DefinitionParameters, GetPlayingLicenseUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetPlayingLicenseUseCase {
        // The lookups run left to right and must follow the constructor order, and Koin throws if
        // either repository lacks a definition.
        return GetPlayingLicenseUseCase(p1.get<LicenseRepository>(),p1.get<PayPerViewRepository>(), )
    }
}
