/*
 * Implements RegisterDataSource for sending and resending an email confirmation, each declared to
 * return a Flow of BaseResponseApi.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.register.RegisterParams
import com.galnevex.network.cloud.datasource.RegisterDataSource
import com.galnevex.network.mediakind.calls.RegisterApi
import kotlinx.coroutines.flow.Flow

class RegisterDataSourceImpl(
    private val registerApi: RegisterApi,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : RegisterDataSource {

    override suspend fun sendEmailConfirmation(registerParams: RegisterParams): Flow<BaseResponseApi> {
        TODO("Not yet implemented")
    }

    override suspend fun resendEmailConfirmation(username: String): Flow<BaseResponseApi> {
        TODO("Not yet implemented")
    }
}
