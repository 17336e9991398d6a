/*
 * Declares suspending calls that send or resend the registration confirmation email. The resend
 * needs only the username, and both emit a BaseResponseApi through a Flow.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.register.RegisterParams
import kotlinx.coroutines.flow.Flow

interface RegisterDataSource {
    suspend fun sendEmailConfirmation(registerParams: RegisterParams): Flow<BaseResponseApi>
    suspend fun resendEmailConfirmation(username: String): Flow<BaseResponseApi>
}
