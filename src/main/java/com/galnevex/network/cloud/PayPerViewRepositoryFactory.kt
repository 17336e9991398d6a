/*
 * Assembles the pay-per-view repository from a local package store, a remote package source and a
 * remote subscriptions source, each resolved from the Koin scope by its declared type.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.PPVRemotePackagesDataSource
import com.galnevex.network.cloud.datasource.SubscriptionsRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.PayPerViewRepositoryImpl
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.db.datasource.PPVLocalPackagesDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PayPerViewRepositoryFactory :
    Function2<Scope, DefinitionParameters, PayPerViewRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PayPerViewRepository =
        PayPerViewRepositoryImpl(
            scope.get<PPVLocalPackagesDataSource>(),
            scope.get<PPVRemotePackagesDataSource>(),
            scope.get<SubscriptionsRemoteDataSource>()
        )
}
