/*
 * Builds a GetChannelsOfPackageUseCase from two dependencies resolved out of the Koin scope, a
 * SubscriptionsRepository and a ChannelRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetChannelsOfPackageUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.SubscriptionsRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetChannelsOfPackageUseCaseFactory :
    Function2<Scope, DefinitionParameters, GetChannelsOfPackageUseCase> {
    /**
     * Arguments are positional, so SubscriptionsRepository must stay first and ChannelRepository
     * second to match the constructor; both must be resolvable or scope.get throws.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetChannelsOfPackageUseCase = GetChannelsOfPackageUseCase(
        scope.get<SubscriptionsRepository>(), scope.get<ChannelRepository>() )
}
