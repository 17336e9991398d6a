/*
 * Logs out by passing the given token to the remote logout source and returning its Flow of
 * BaseResponseApi unchanged. No local state is cleared here.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.network.cloud.datasource.LogoutRemoteDataSource
import com.galnevex.network.cloud.repository.LogoutRepository

import kotlinx.coroutines.flow.Flow

class LogoutRepositoryImpl constructor(
    private val remote: LogoutRemoteDataSource
) : LogoutRepository {

    override suspend fun doLogout(token: String): Flow<BaseResponseApi> {
        return fetchRemote(token)
    }

    private suspend fun fetchRemote(token: String): Flow<BaseResponseApi> {
        return remote.doLogout(token)
    }

}
