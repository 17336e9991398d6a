/*
 * Declares one suspending logout call that takes a token and emits a BaseResponseApi through a
 * Flow.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.api.BaseResponseApi

import kotlinx.coroutines.flow.Flow

interface LogoutRepository {
    suspend fun doLogout(token: String): Flow<BaseResponseApi>
}
