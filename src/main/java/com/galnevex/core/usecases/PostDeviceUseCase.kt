/*
 * Registers this device with the backend: it reads the secure id, stores it as the current device,
 * then posts it with a display name and the stored token.
 */
package com.galnevex.core.usecases

import android.os.Build
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.DeviceRepository
import kotlinx.coroutines.flow.Flow

class PostDeviceUseCase(
    private val devicesRepository: DeviceRepository,
    private val preferenceService: PreferenceService,
    private val clientConfigurationProvider: ClientConfigurationProvider
) :
    FlowUseCase<BaseResponseApi, Unit>() {

    override suspend fun execute(params: Unit): Flow<BaseResponseApi> {
        val deviceId = clientConfigurationProvider.getSecureId()
        // This is saved before posting, so the preference is set even if the token lookup or
        // request below fails.
        preferenceService.savePreference(PreferenceService.CURRENT_DEVICE, deviceId)
        // The name joins manufacturer, model and id, so "Acme", "X1" and "abc9" give
        // "Acme-X1_abc9"; a missing stored token throws NullPointerException.
        return devicesRepository.postDevice(
            serialName = deviceId,
            name = "${Build.MANUFACTURER}-${Build.MODEL}_${deviceId}",
            token = preferenceService.getPreference(PreferenceService.TOKEN)!!
        )
    }
}
