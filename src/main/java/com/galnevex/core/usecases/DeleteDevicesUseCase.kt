/*
 * Unregisters one device by passing its identifier to the device repository and returning the
 * repository's flow of the unregister result as is.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.terminal.UnregisterTerminal
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.DeviceRepository

import kotlinx.coroutines.flow.Flow

class DeleteDevicesUseCase(
    private val apiService: DeviceRepository
) : FlowUseCase<UnregisterTerminal, String>() {

    override suspend fun execute(
        device: String
    ): Flow<UnregisterTerminal> = apiService.deleteDevice(device)

}
