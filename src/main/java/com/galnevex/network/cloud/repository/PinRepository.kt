/*
 * Declares pin checks and updates, each keyed by a PinOptionType so the same three calls serve
 * different pin kinds; comparePin and isPinSet emit booleans.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.settings.PinOptionType

import kotlinx.coroutines.flow.Flow

interface PinRepository {
    suspend fun comparePin(pinCode: String, type: PinOptionType): Flow<Boolean>
    suspend fun updatePin(pinCode: String, type: PinOptionType): Flow<BaseResponseApi>
    suspend fun isPinSet(type: PinOptionType): Flow<Boolean>
}
