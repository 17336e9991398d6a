/*
 * Forwards email-confirmation requests to the register data source and returns its flows as they
 * are: the first send uses the full register params, and a resend needs only the username.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.register.RegisterParams
import com.galnevex.network.cloud.datasource.RegisterDataSource
import com.galnevex.network.cloud.repository.RegisterRepository
import kotlinx.coroutines.flow.Flow

class RegisterRepositoryImpl(
    private val registerDataSource: RegisterDataSource
) : RegisterRepository {

    override suspend fun sendEmailConfirmation(registerParams: RegisterParams): Flow<BaseResponseApi> {
        return registerDataSource.sendEmailConfirmation(registerParams)
    }

    override suspend fun resendEmailConfirmation(username: String): Flow<BaseResponseApi> {
        return registerDataSource.resendEmailConfirmation(username)
    }
}
