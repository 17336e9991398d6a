/*
 * Checks a PIN for one option type: the pair's first item is the PIN string and its second the
 * PinOptionType, and both go to comparePin, whose Boolean flow is returned as is.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.settings.PinOptionType
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.PinRepository
import kotlinx.coroutines.flow.Flow

class ComparePinUseCase(
    private val pinRepository: PinRepository
) : FlowUseCase<Boolean, Pair<String, PinOptionType>>() {

    override suspend fun execute(params: Pair<String, PinOptionType>): Flow<Boolean> {
        return pinRepository.comparePin(params.first, params.second)
    }

}
