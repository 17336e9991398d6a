/*
 * Sends a PIN change for one PIN kind to the repository. Only when the response status is exactly
 * "SUCCESS" does it store the new PIN string in preferences, under the key for that kind. Any
 * other status passes the response through and leaves preferences untouched.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.settings.PinOptionType
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.PinRepository
import com.galnevex.network.db.flowFlatMap

import kotlinx.coroutines.flow.Flow

class UpdatePinUseCase(
    private val pinRepository: PinRepository,
    private val preferenceService: PreferenceService,
) : FlowUseCase<BaseResponseApi, Pair<String, PinOptionType>>() {

    override suspend fun execute(parameters: Pair<String, PinOptionType>): Flow<BaseResponseApi> {
        // parameters.first is the new PIN and parameters.second is its kind. Both branches return
        // the same response object, so writing the preference is the only difference between them.
        return pinRepository.updatePin(parameters.first, parameters.second).flowFlatMap { api ->
            when (api.response.status) {
                "SUCCESS" -> {
                    preferenceService.savePreference(
                        getPreferencePinType(parameters.second),
                        parameters.first
                    )
                    api
                }

                else -> {
                    api
                }
            }
        }
    }

    /**
     * This when has no else branch, so adding a PinOptionType value will not compile until it is
     * mapped to a preference key here.
     */
    private fun getPreferencePinType(type: PinOptionType) = when (type) {
        PinOptionType.ADULT_PIN -> PreferenceService.ADULT_PIN
        PinOptionType.PARENTAL_PIN ->  PreferenceService.PARENTAL_PIN
    }
}
