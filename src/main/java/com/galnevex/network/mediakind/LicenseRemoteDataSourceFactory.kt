/*
 * Supplies the license remote data source, composed from the channel and program repositories and
 * the payment data source rather than from an API interface.
 */
package com.galnevex.network.mediakind

import com.google.gson.Gson
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.LicenseRemoteDataSource
import com.galnevex.network.cloud.datasource.PaymentRepositoryDataSource
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.mediakind.dataSourceImpl.LicenseRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object LicenseRemoteDataSourceFactory: Function2<Scope, DefinitionParameters, LicenseRemoteDataSource> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): LicenseRemoteDataSource {
        // Depends on other container-built objects, so ChannelRepository, ProgramRepository and
        // PaymentRepositoryDataSource must be resolvable when this definition is requested, along
        // with preferences and Gson.
        return LicenseRemoteDataSourceImpl(p1.get<ChannelRepository>(), p1.get<ProgramRepository>(), p1.get<PaymentRepositoryDataSource>(), p1.get<PreferenceService>(), p1.get<Gson>())
    }
}
