/*
 * Declares sending an email confirmation from registration parameters and resending it by
 * username, each emitting a BaseResponseApi.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.register.RegisterParams

import kotlinx.coroutines.flow.Flow

interface RegisterRepository {
    suspend fun sendEmailConfirmation(registerParams: RegisterParams): Flow<BaseResponseApi>
    suspend fun resendEmailConfirmation(username: String): Flow<BaseResponseApi>
}
