/*
 * Deletes a list of devices by handing the given identifiers straight to the device repository and
 * returning its response flow unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.DeviceRepository

import kotlinx.coroutines.flow.Flow

class DeleteAllDevicesUseCase(
    private val apiService: DeviceRepository
) : FlowUseCase<BaseResponseApi, List<String>>() {

    override suspend fun execute(
        devices: List<String>
    ): Flow<BaseResponseApi> = apiService.deleteAllDevices(devices)

}
