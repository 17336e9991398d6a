/*
 * Declares PIN operations keyed by PinOptionType, each a suspend function that returns a Flow:
 * updating a PIN, comparing a candidate PIN, and asking whether a PIN is set.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.settings.PinOptionType
import kotlinx.coroutines.flow.Flow

interface PinRemoteDataSource {

    suspend fun updatePin(
        pinCode: String,
        type: PinOptionType
    ): Flow<BaseResponseApi>

    suspend fun comparePin(
        pinCode: String,
        type: PinOptionType
    ): Flow<Boolean>

    suspend fun isPinSet(type: PinOptionType): Flow<Boolean>
}
