/*
 * Issues the login repository's postDevicesBran request and returns its DeviceResponse flow
 * unchanged; the use case takes no parameters and adds no logic of its own.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.device.DeviceResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.LoginRepository
import kotlinx.coroutines.flow.Flow

class PostDevicesBranUseCase(private val apiService: LoginRepository) :
    FlowUseCase<DeviceResponse, Unit>() {

    override suspend fun execute(params: Unit): Flow<DeviceResponse> {
        return apiService.postDevicesBran()
    }
}
