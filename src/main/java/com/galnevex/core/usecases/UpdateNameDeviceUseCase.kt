/*
 * Unpacks the device, new name and token from the params object and passes them, in that order, to
 * the device repository's postDevice, returning its response flow unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.device.UpdateNameDeviceParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.DeviceRepository
import kotlinx.coroutines.flow.Flow

class UpdateNameDeviceUseCase(
    private val apiService: DeviceRepository
) : FlowUseCase<BaseResponseApi, UpdateNameDeviceParams>() {

    override suspend fun execute(params: UpdateNameDeviceParams): Flow<BaseResponseApi> =
        apiService.postDevice(params.device, params.newName, params.token)
}
