/*
 * Reports, as a flow of booleans, whether a PIN is set for the given PinOptionType, returning the
 * repository's flow with no transformation or null handling.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.settings.PinOptionType
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.PinRepository
import kotlinx.coroutines.flow.Flow

class IsPinSetUseCase(private val pinRepository: PinRepository) :
    FlowUseCase<Boolean, PinOptionType>() {
    override suspend fun execute(params: PinOptionType): Flow<Boolean> {
        return pinRepository.isPinSet(params)
    }
}
