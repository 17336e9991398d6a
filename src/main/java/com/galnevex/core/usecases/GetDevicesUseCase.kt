/*
 * Use case that passes the fetchAlways flag, which may be null, straight to the device repository
 * and returns its flow of device responses.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.device.DeviceResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.DeviceRepository
import kotlinx.coroutines.flow.Flow

class GetDevicesUseCase(private val apiService: DeviceRepository) :
    FlowUseCase<DeviceResponse, Boolean?>() {

    override suspend fun execute(fetchAlways: Boolean?): Flow<DeviceResponse> {
        return apiService.getDevices(fetchAlways)
    }
}
