/*
 * Declares a logout call whose token may be null and which emits the API response.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.api.BaseResponseApi
import kotlinx.coroutines.flow.Flow

interface LogoutRemoteDataSource {
    suspend fun doLogout(token: String?): Flow<BaseResponseApi>

}
