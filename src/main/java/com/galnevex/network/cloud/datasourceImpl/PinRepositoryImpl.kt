/*
 * Delegates PIN comparison, update and is-set checks for a given PinOptionType to the remote
 * source. The remote flows are returned unchanged, with no local state or caching.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.settings.PinOptionType
import com.galnevex.network.cloud.datasource.PinRemoteDataSource
import com.galnevex.network.cloud.repository.PinRepository
import kotlinx.coroutines.flow.Flow

class PinRepositoryImpl(
    private val remote: PinRemoteDataSource
) : PinRepository {
    /**
     * The remote source alone decides the emitted result, since the PIN is not checked here.
     */
    override suspend fun comparePin(pinCode: String, type: PinOptionType): Flow<Boolean> {
        return remote.comparePin(pinCode, type)
    }

    override suspend fun updatePin(pinCode: String, type: PinOptionType): Flow<BaseResponseApi> {
        return remote.updatePin(pinCode, type)
    }

    override suspend fun isPinSet(type: PinOptionType): Flow<Boolean> {
        return remote.isPinSet(type)
    }

}
