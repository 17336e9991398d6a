/*
 * Notifications implementation that saves an incoming token to preferences and then runs
 * registration. Any exception from registration is logged and not passed on to the caller.
 */
package com.normevik.notifications

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.DoRegisterFCMTokenUseCase
import timber.log.Timber

class FCMConnectorEnableImpl(
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val doRegisterFCMTokenUseCase: DoRegisterFCMTokenUseCase,
    private val preferenceService: PreferenceService
) : NotificationsInterface {

    /**
     * The token is saved before registration, so it stays stored even if registration fails.
     */
    override suspend fun performFCMToken(token: String) {
        //Entrada de Token en tiempo de ejecución, se guarda
        preferenceService.savePreference(PreferenceService.FCM_TOKEN, token)
        //Registramos el Token
        registerFCMToken()
    }

    override suspend fun registerFCMToken() {
        try {
                doRegister()

        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private suspend fun doRegister()  {
    }
}
