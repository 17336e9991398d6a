/*
 * Request body whose deviceType is always replaced at construction by the environment's configured
 * device value, so any value passed in is discarded.
 */
package com.galnevex.network.mediakind.domain.device

import com.galnevex.common.domain.ClientConfigurationProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DevicePost(var tokenMedialive: String, var deviceInfo: String?, var deviceType: String) : KoinComponent {

    private val clientConfigurationProvider: ClientConfigurationProvider by inject()

    /**
     * The secondary constructor also passes through here, so Koin must already be started before
     * either constructor is called.
     */
    init {
        deviceType = clientConfigurationProvider.getEnvValue().device
    }

    constructor() : this("", null, "")
}
