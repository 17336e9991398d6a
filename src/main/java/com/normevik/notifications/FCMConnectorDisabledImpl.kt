/*
 * No-op notifications implementation: both token methods return at once, so nothing is saved or
 * registered. Its constructor dependencies are stored but never used.
 */
package com.normevik.notifications

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.DoRegisterFCMTokenUseCase

class FCMConnectorDisabledImpl(
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val doRegisterFCMTokenUseCase: DoRegisterFCMTokenUseCase,
    private val preferenceService: PreferenceService
) : NotificationsInterface {

    override suspend fun performFCMToken(token: String) {
    }

    override suspend fun registerFCMToken() {
    }
}
